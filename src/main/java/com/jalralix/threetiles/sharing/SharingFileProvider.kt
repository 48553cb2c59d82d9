/*
 * FileProvider subclass configured by the file_paths XML resource.
 */
package com.jalralix.threetiles.sharing

import androidx.core.content.FileProvider
import tile.master.connect.matching.game.R

class SharingFileProvider : FileProvider(R.xml.file_paths)
