/*
 * Copies chat history out of the per-account SQLite databases under filesDir/easemobDB into the
 * app's own message store. syncHxDB walks the directory on an IO coroutine, and for each .db file
 * syncDatabase reads the conversations and messages, fetches a group id table over HTTP into
 * GroupMapHolder, and then hands the messages to saveConvertedMessages. That step points
 * MessageStore at the file's account, inserts the converted messages and records the newest
 * message time in MMKV. notifySyncFinished then points the store back at the logged-in account and
 * calls the listener on the main thread. Every step is appended to the shared logBuilder, which
 * can be uploaded after a failure.
 */
package com.elveto.forum.qfim.sync

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.elveto.forum.qfim.entity.EmSyncMessage
import com.qianfan.qfim.core.ImMessageManager
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.qianfanyun.base.util.LogUploader
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import com.tencent.mmkv.MMKV
import com.wangjing.utilslibrary.ActivityStack
import com.wangjing.utilslibrary.LogUtil
import account.UserManager
import config.AppConfig
import messagestore.MessageStore
import http.HttpClient
import report.LogReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext

object SyncHxManager {
    const val LOG_TAG = "sync_manager"


    /**
     * Shared by every sync run and read only when the failure dialog uploads logs; nothing here
     * clears it, so steps from repeated syncs pile up.
     */
    var logBuilder = StringBuilder()

    private fun appendStepLog(step:String){
        logBuilder.append("\n").append("同步聊天执行步骤--------->").append(step)
    }

    // 向 127.db 写入测试消息，仅用于调试
    fun addTestData(context: Context) {
        // Runs on a global IO coroutine, so the call returns before any row is written. The
        // do-while inserts before it checks, so i runs 1..10001 and writes 10001 rows.
        GlobalScope.launch(Dispatchers.IO) {
            val hxDatabase = SQLiteDatabase.openDatabase(
                context.filesDir.toString() + "/easemobDB/127.db",
                null,
                SQLiteDatabase.CREATE_IF_NECESSARY
            )
            LogUtil.printLog(LOG_TAG, "开始插入测试数据")
            var i = 0
            do {
                i++
                hxDatabase.execSQL("INSERT INTO \"main\".\"message\" (\"msgid\", \"msgtime\", \"msgdirection\", \"conversation\", \"isread\", \"isacked\", \"isneedgroupack\", \"isdelivered\", \"islistened\", \"status\", \"msgbody\", \"msgtype\", \"bodytype\", \"servertime\") VALUES ('${System.currentTimeMillis()}', '${System.currentTimeMillis()}', '0', '121708993380353', '1', '0', '0', '0', '0', '2', '{\"from\":\"127\",\"to\":\"121708993380353\",\"bodies\":[{\"type\":\"txt\",\"msg\":\"测试数据插入\"}],\"ext\":[{\"em_apns_ext\":\"{\\\"em_push_content\\\":\\\"示例群组\\\\n示例用户:考虑考虑\\\",\\\"extern\\\":\\\"1\\\",\\\"em_huawei_push_badge_class\\\":\\\"com.elveto.forum.activity.StartActivity\\\"}\",\"IsJsonString\":true},{\"em_ignore_notification\":false},{\"fheadimg\":\"https://cdn.example/avatar.jpg?imageslim|imageView2/1/w/100/h/100\"},{\"from\":\"示例用户\"},{\"fromid\":\"127\"},{\"groupimage\":\"https://cdn.example/group/cover/2.png\"},{\"groupname\":\"示例群组\"}]}', '1', '0', '1630049858627');")
            } while (i <= 10000)
            LogUtil.printLog(LOG_TAG, "插入测试数据结束")
            hxDatabase.close()
        }
    }

    /**
     * Releasing the database and cache before switching accounts makes the inserts below land in
     * imId's store rather than the one open before. The caller must switch the store back
     * afterwards, as notifySyncFinished does.
     */
    fun saveConvertedMessages(messageList: ArrayList<EmSyncMessage>, imId: String) {
        AppConfig.releaseDatabase()
        AppConfig.releaseCache()
        MessageStore.switchAccount(imId)
        val messages = ArrayList<QfMessage>()
        var lastMessageTime = 0L
        for (msg in messageList) {
            // The newest time is taken before conversion, so messages that convert drops still
            // count; times 5, 9, 7 store 9, and an empty list stores 0.
            if (msg.msgTime > lastMessageTime) {
                lastMessageTime = msg.msgTime
            }
            // A null result from convert skips just that message.
            messages.add(WebviewTypeUtil.convert(msg) ?: continue)
        }
        ImMessageManager.insertMessages(messages)

        MMKV.defaultMMKV()?.encode("sync_message_start_time_" + imId, lastMessageTime)
    }

    /**
     * Runs on the caller's thread and blocks on both SQLite and HTTP. Any exception, such as a
     * failed request, propagates to syncHxDB and ends in its failure dialog.
     */
    private fun syncDatabase(path: String, imId: String) {
        val hxDatabase = SQLiteDatabase.openDatabase(
            path,
            null,
            SQLiteDatabase.CREATE_IF_NECESSARY
        )
        val conversationIds = queryConversationIds(hxDatabase)
        appendStepLog("读取所有群组完成")
        LogUtil.log("conversationList:$conversationIds")
        val messageList = queryMessages(hxDatabase)
        appendStepLog("读取所有消息完成")
        LogUtil.log("sync message:$messageList")
        // The source database is closed before the network request, so it is not held open while
        // the request runs.
        hxDatabase.close()
        appendStepLog("关闭数据库")
        // Only the group map differs between branches. When there are no conversation ids,
        // GroupMapHolder keeps whatever an earlier file set.
        if (conversationIds.isNotEmpty()) {
            appendStepLog("存在群组，开始请求群组对照表")
            val groupIdService = HttpClient.getInstance().create(GroupIdService::class.java)
            val list =
                groupIdService.getGroupIds(conversationIds.toTypedArray()).execute()
                    .body()
                    ?.data?.list
            // Keys are eid and values im_group_id; if an eid repeats, the last entry wins, and a
            // missing response body stores a null map.
            GroupMapHolder.setGroupMap(list?.associateBy({ it.eid }, { it.im_group_id }))
            appendStepLog("存在群组情况下，开始转换消息")
            saveConvertedMessages(
                messageList,
                imId
            )
            appendStepLog("存在群组情况下，转换消息完成")

        } else {
            appendStepLog("不存在群组，开始转换消息")
            saveConvertedMessages(messageList, imId)
            appendStepLog("不存在群组，转换消息完成")
        }


    }

    /**
     * Called both from the IO coroutine and from dialog click handlers on the main thread, so the
     * account switch may run on either. When no user is logged in, the store stays on the last
     * synced file's account.
     */
    private fun notifySyncFinished(listener: SyncListener, isSuccess: Boolean) {
        //同步完数据，将数据库的指向改为正确的id里
        if(UserManager.getInstance().isLogin()){
            AppConfig.releaseDatabase()
            AppConfig.releaseCache()
            MessageStore.switchAccount(UserManager.getInstance().imId)
            LogUtil.printLog(LOG_TAG,"同步结束，如果当前已登录，数据库设置为当前登录账号")
        }
        CoroutineScope(EmptyCoroutineContext).launch(Dispatchers.Main){
            listener.onSyncFinished(isSuccess)
        }

    }

    /**
     * Returns at most the 10000 newest rows, newest first. A NULL msgbody, or a body without a
     * bodies entry or an ext array, throws and aborts the whole sync.
     */
    private fun queryMessages(hxDatabase: SQLiteDatabase): ArrayList<EmSyncMessage> {
        val messageList = ArrayList<EmSyncMessage>()
        val cursor =
            hxDatabase.rawQuery("SELECT * FROM message  ORDER By  msgtime DESC LIMIT 10000", null)
        while (cursor.moveToNext()) {
            val msgId = getStringColumn(cursor, "msgid")
            val msgTime = getLongColumn(cursor, "msgtime")
            val msgDirection = getIntColumn(cursor, "msgdirection")
            val conversation = getStringColumn(cursor, "conversation")
            val isRead = getIntColumn(cursor, "isread")
            val status = getIntColumn(cursor, "status")
            val msgBodyJsonObject = JSON.parseObject(getStringColumn(cursor, "msgbody"))
            val from = msgBodyJsonObject.getString("from")
            val to = msgBodyJsonObject.getString("to")
            // Only the first element of bodies is kept; its type field becomes bodyType.
            val body = msgBodyJsonObject.getJSONArray("bodies")[0] as JSONObject
            val ext = msgBodyJsonObject.getJSONArray("ext").toJavaList(JSONObject::class.java)
            val extObject = JSONObject()
            // The ext array of single-key objects is flattened into one object; a repeated key
            // keeps the later value, so [{"a":1},{"a":2}] gives {"a":2}.
            ext.forEach {
                extObject.putAll(it)
            }
            val msgType = getIntColumn(cursor, "msgtype")
            val bodyType = body.getString("type")
            messageList.add(
                EmSyncMessage(
                    msgId,
                    msgTime,
                    msgDirection,
                    conversation,
                    isRead,
                    status,
                    from,
                    to,
                    body,
                    bodyType,
                    extObject,
                    msgType
                )
            )
        }
        cursor.close()
        return messageList
    }

    /**
     * Keeps only conversations whose type is not 0; these ids are the ones sent for group id
     * lookup.
     */
    private fun queryConversationIds(hxDatabase: SQLiteDatabase): List<String> {
        val conversationIds = ArrayList<String>()
        val cursor = hxDatabase.rawQuery("select * from conversation", null)

        while (cursor.moveToNext()) {
            val conversationType = getIntColumn(cursor, "type")
            if (conversationType != 0) {
                conversationIds.add(cursor.getString(cursor.getColumnIndex("id")))
            }
        }
        cursor.close()
        return conversationIds
    }


    private fun getIntColumn(cursor: Cursor, name: String): Int {
        return cursor.getInt(cursor.getColumnIndex(name))
    }

    private fun getLongColumn(cursor: Cursor, name: String): Long {
        return cursor.getLong(cursor.getColumnIndex(name))
    }

    /**
     * The non-null String return type makes a NULL cell throw instead of returning null.
     */
    private fun getStringColumn(cursor: Cursor, name: String): String {
        return cursor.getString(cursor.getColumnIndex(name))
    }

    /**
     * Returns at once; the listener is called later, on the main thread, after either success or a
     * choice in the failure dialog.
     */
    fun syncHxDB(context: Context, listener: SyncListener) {
        appendStepLog("开始同步")
        CoroutineScope(EmptyCoroutineContext).launch(Dispatchers.IO) {
            try {
                // The 20 s limit covers every .db file together and interrupts the work when it
                // runs out; success is reported only after it, and a timeout or any other
                // exception thrown here ends in the dialog below.
                withTimeout(20000L) { runInterruptible {
                    //环信数据库目录存在时，逐个同步其中的 .db 文件
                    val file = File(context.filesDir.toString() + "/easemobDB/")
                    // If the directory is missing, nothing is synced and success is still
                    // reported.
                    if (file.exists()) {
                        appendStepLog("环信数据库存在")
                        file.listFiles().forEach {
                            if (it.name.endsWith(".db")) {
                                val dbPath = it.path
                                val name = it.name
                                // Removes every ".db" in the name, so "127.db" yields the account
                                // id "127".
                                val imId = it.name.replace(".db", "")
                                appendStepLog("开始同步数据库：path-->" + dbPath + " name-->" + name + " imId-->" + imId)
                                LogUtil.printLog(LOG_TAG,"path-->"+dbPath+" name-->"+name+" imId-->"+imId)
                                LogUtil.printLog(LOG_TAG, "$name 开始同步")
                                syncDatabase(
                                    dbPath,
                                    imId
                                )
                                LogUtil.printLog(LOG_TAG, "$name 同步结束")
                            }
                        }

                    }
                } }
                // Reached only after all files finish inside the time limit, so success is
                // reported once for the whole directory.
                notifySyncFinished(listener, true)
            } catch (e: Exception) {
                // The dialog is built on the main thread over the current top activity. Its OK
                // button reports success and its cancel button uploads logBuilder, reports logs
                // and then reports failure; both dismiss the dialog.
                CoroutineScope(EmptyCoroutineContext).launch(Dispatchers.Main) {
                    val custom2btnDialog = Custom2btnDialog(ActivityStack.getTopActivity())
                    custom2btnDialog.showInfo("同步消息超时", "放弃同步", "上传日志")
                    val btnConfirm = custom2btnDialog.getOkButton()
                    btnConfirm.setOnClickListener {
                        notifySyncFinished(listener, true)
                        custom2btnDialog.dismiss()
                    }
                    val btnCancel = custom2btnDialog.getCancelButton()
                    btnCancel.setOnClickListener {
                        LogUploader.getInstance().upload(logBuilder.toString())
                        LogReporter.getInstance().report()
                        notifySyncFinished(listener,false)
                        custom2btnDialog.dismiss()
                    }
                }
            }
        }

    }
}
