/*
 * Read view implemented by PlayerProfile2 and its Builder: name and avatar id as String and UTF-8
 * ByteString, plus two int tile counts.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayerProfileOrBuilder2 extends MessageLiteOrBuilder {
    String getAvatarId();

    ByteString getAvatarIdBytes();

    String getName();

    ByteString getNameBytes();

    int getOfficialTiles();

    int getTargetTiles();
}
