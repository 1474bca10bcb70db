package com.weldetor.Utils

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs the backup and restore calls to the signed-in user's Google Drive (DRIVE_FILE scope: only
 * files this app made) on one background thread, each as a Task the callers listen to. Backups
 * are plain-text files in the Drive root that hold JSON.
 */
class DriveServiceHelper(private val mDriveService: Drive) {

    private val mExecutor: Executor = Executors.newSingleThreadExecutor()

    /** Makes the empty notes backup file and gives its id. */
    fun createNotesFile(): Task<String>? = createFile(Utils.NOTES_BACK_UP_SINGLE)

    /** Makes the empty workflow / CRM lead backup file and gives its id. */
    fun createWorkflowFile(): Task<String>? = createFile(Utils.WORKFLOW_BACK_UP_SINGLE)

    private fun createFile(name: String): Task<String> = Tasks.call(mExecutor) {
        val metadata = File().setParents(listOf("root")).setMimeType(MIME_TYPE).setName(name)
        val googleFile = mDriveService.files().create(metadata).execute()
            ?: throw java.io.IOException("Null result when requesting file creation.")
        googleFile.id
    }

    /** The file's name and its text content. */
    fun readFile(fileId: String): Task<Pair<String, String>> = Tasks.call(mExecutor) {
        val metadata = mDriveService.files().get(fileId).execute()
        val content = mDriveService.files().get(fileId).executeMediaAsInputStream()
            .bufferedReader().use { it.readText() }
        Pair(metadata.name, content)
    }

    /** Renames the file and replaces its content. */
    fun saveFile(fileId: String?, name: String, content: String): Task<Void>? = Tasks.call<Void>(mExecutor) {
        val metadata = File().setName(name)
        val contentStream = ByteArrayContent.fromString(MIME_TYPE, content)
        mDriveService.files().update(fileId, metadata, contentStream).execute()
        null
    }

    /** The files of this app that Drive holds, with their ids and names. */
    fun queryFiles(): Task<FileList> = Tasks.call(mExecutor) {
        mDriveService.files().list().setSpaces("drive").execute()
    }

    companion object {
        private const val MIME_TYPE = "text/plain"
    }
}
