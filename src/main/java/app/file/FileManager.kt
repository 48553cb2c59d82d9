package app.file

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile
import javax.inject.Inject
import logging.ErrorLogger

class FileManager @Inject constructor(@ApplicationContext private val appContext: Context) {
    /**
     * Copies the file at [srcPath] into [targetDirName] inside the app files directory,
     * going through a temporary file that is renamed once the copy is done.
     */
    fun copyFileToDir(srcPath: String, targetDirName: String) {
        // The target directory is created on first use, so callers need not create it under the
        // app files directory beforehand.
        with(File(appContext.filesDir, targetDirName)) {
            this.takeIf(File::exists) ?: mkdirs()
            File(srcPath).let {
                // The copy goes to a "tmp"-prefixed name first, so the final name only appears
                // once the whole copy has been written.
                val tmp = File(this, "tmp${it.name}")
                val dst = File(this, it.name)
                it.copyTo(tmp, overwrite = true)
                tmp.renameTo(dst)
            }
        }
    }

    /**
     * Moves all files and subfolders from a given subfolder to its parent folder
     */
    fun moveToParentFolder(subfolderPath: String) {
        // Children land directly in the parent. On a name clash, copyRecursively throws before the
        // subfolder is deleted, so nothing is lost.
        val subfolder = File(subfolderPath)

        // Check if the subfolder exists
        if (!subfolder.exists()) return

        // Get the parent folder
        val parentFolder = subfolder.parentFile

        // Copy all files and subfolders to the parent folder
        parentFolder?.let { subfolder.copyRecursively(it, overwrite = false) }

        // Delete the subfolder
        subfolder.deleteRecursively()
    }

    fun read(fileName: String): String? = read(File(appContext.filesDir, fileName))
    /**
     * Returns null for a missing file, which callers can tell apart from an existing empty file.
     */
    fun read(file: File): String? = if (!file.exists()) null else file.inputStream()
        .use { it.bufferedReader().use(BufferedReader::readText) }

    fun save(text: String, fileName: String) = save(
        text = text,
        file = File(appContext.filesDir, fileName)
    )

    /**
     * Missing parent directories are created. An existing file is truncated, not appended to.
     */
    fun save(text: String, file: File) = with(file) {
        if (!exists()) {
            parentFile?.mkdirs()
            createNewFile()
        }
        outputStream().use { stream -> stream.bufferedWriter().use { it.write(text) } }
    }

    // Safe way to write / rename our files
    // To prevent having a crash leaving the file broken / deleted / renamed incorrectly
    fun renameSafe(srcFile: File, dstFileName: String, tmpFileName: String){

        // The current destination is parked under tmpFileName while srcFile takes its place, so a
        // failure can put it back.
        val safeZoneFile = File(appContext.filesDir, tmpFileName)
        val moveTo = File(appContext.filesDir, dstFileName)

        // A leftover from an earlier run is removed first so the destination can be renamed onto
        // this name.
        if (safeZoneFile.exists()) safeZoneFile.deleteRecursively()

        try {
            if (moveTo.exists()) {
                moveTo.renameTo(safeZoneFile)
                if (!srcFile.renameTo(moveTo)) {
                    if (!moveTo.exists()) safeZoneFile.renameTo(moveTo)
                    return
                }
            } else srcFile.renameTo(moveTo)
        } catch (e: Throwable) {
            ErrorLogger.logger.e(e)
            // The backup is restored only when the destination is gone, so a srcFile that already
            // arrived is not replaced.
            if (safeZoneFile.exists() && !moveTo.exists()) {
                safeZoneFile.renameTo(moveTo)
            }
            throw e
        }

        // The backup is dropped only after the swap completed without throwing.
        if (safeZoneFile.exists()) safeZoneFile.deleteRecursively()
    }


    @Throws(IOException::class)
    fun saveAndUnzip(inputStream: InputStream, zipFileName: String, outputDirName: String): File {
        // clearOutputDir is true here, so anything already under outputDirName is wiped before
        // extraction.
        val zipFile = File(appContext.filesDir, zipFileName)
        val outputFile = File(appContext.filesDir, outputDirName)
        saveAndUnzip(
            inputStream = inputStream,
            zipFile = zipFile,
            outputDir = outputFile,
            clearOutputDir = true
        )
        return outputFile
    }

    fun remove(fileName: String) {
        val f = File(appContext.filesDir, fileName)
        f.deleteRecursively()
    }

    /**
     * Copies [inputStream] to the given [outputFile] and closes both streams.
     *
     * The given [outputFile] and its content is overwritten.
     *
     * @param outputFile The file the stream is copied to.
     */
    @Throws(FileNotFoundException::class)
    fun save(inputStream: InputStream, outputFile: File) {
        inputStream.use { input ->
            outputFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * Saves the contents of the InputStream to a zip file, extracts it and deletes the zip file.
     *
     * @param zipFile The file to save the contents to.
     * @param outputDir The directory to extract the contents of the zip file to.
     * @param clearOutputDir Whether or not to clear the contents of the output directory before extracting the zip file.
     */
    @Throws(IOException::class)
    fun saveAndUnzip(
        inputStream: InputStream,
        zipFile: File,
        outputDir: File,
        clearOutputDir: Boolean
    ) {
        save(inputStream, zipFile)
        unzip(zipFile, outputDir, clearOutputDir)
        // If save or unzip throws, this is skipped and the zip stays on disk.
        zipFile.deleteRecursively()
    }


    /**
     * Unzips a zip file to a specified directory.
     *
     * @param outputDir The directory to extract the contents of the zip file to.
     * @param clearOutputDir Whether or not to clear the contents of the output directory before extracting the zip file.
     */
    @Throws(IOException::class)
    fun unzip(
        inputFile: File,
        outputDir: File,
        clearOutputDir: Boolean = true
    ) {
        // clear the output directory if necessary
        if (clearOutputDir && outputDir.exists()) {
            outputDir.deleteRecursively()
        }

        // create the output directory if it doesn't exist
        outputDir.mkdirs()

        // Canonical paths resolve "..", so an entry that would escape outputDir is rejected. With
        // outputDir /data/files/out, "../out2/a" gives /data/files/out2/a. That matches the bare
        // prefix "/data/files/out" but not "/data/files/out/", which is why the separator is
        // appended.
        val outputDirPath = outputDir.canonicalPath
        ZipFile(inputFile).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                val outputFile = File(outputDir, entry.name)
                val outputFilePath = outputFile.canonicalPath
                if (outputFilePath != outputDirPath &&
                    !outputFilePath.startsWith(outputDirPath + File.separator)
                ) {
                    // Extraction stops at the first such entry; entries written before it remain.
                    throw IOException("Zip entry is outside of the output directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    outputFile.mkdirs()
                } else {
                    // Parents are created here because an archive may list files without separate
                    // directory entries.
                    outputFile.parentFile?.let {
                        if (!it.exists()) {
                            it.mkdirs()
                        }
                    }

                    outputFile.createNewFile()
                    // save closes the entry stream once it is copied.
                    save(zip.getInputStream(entry), outputFile)
                }
            }
        }
    }
}
