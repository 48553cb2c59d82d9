/*
 * Read accessors shared by AvatarProfile and its builder; each string field also comes as UTF-8
 * bytes.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AvatarProfileOrBuilder extends MessageLiteOrBuilder {
    String getAvatarId();

    ByteString getAvatarIdBytes();

    String getName();

    ByteString getNameBytes();
}
