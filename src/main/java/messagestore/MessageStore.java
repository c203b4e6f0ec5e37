package messagestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM messages of each signed-in user, kept in SQLite. A message belongs to the conversation
 * with the other side: its receiver when sent, its sender when received, its group in a group.
 */
public class MessageStore {
    public static final MessageStore INSTANCE = new MessageStore();

    private SQLiteOpenHelper helper;
    private Context context;
    /** The account that switchAccount set, until release; else the signed-in user's. */
    private String account;

    /** The database of the context that the IM library was last started with. */
    private synchronized SQLiteDatabase db() {
        // A new context from QfImCore gets a new helper, so the database always follows the
        // library's current context.
        if (helper == null || context != QfImCore.INSTANCE.getContext()) {
            context = QfImCore.INSTANCE.getContext();
            helper = new SQLiteOpenHelper(QfImCore.INSTANCE.getContext(), "qfim.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The key is (id, owner), so one message id can be stored once per account.
                    // Saving it again for the same owner replaces that row.
                    db.execSQL("CREATE TABLE message (id TEXT, owner TEXT, conversation TEXT, chat_type INTEGER, "
                            + "direct INTEGER, send_time INTEGER, is_read INTEGER, json TEXT, PRIMARY KEY (id, owner))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The IM id whose messages this store reads and writes: the signed-in user's, or a switched one. */
    public String getCurrentUserId() {
        QfImCore.AccountProvider provider = QfImCore.INSTANCE.getAccountProvider();
        return account != null ? account : provider == null ? "" : provider.getImId();
    }

    /** Reads and writes the messages of this IM account from now on, as a sync of its older records does. */
    public static void switchAccount(String imId) {
        // Only the owner used in queries changes. All accounts share one table, told apart by
        // owner, so the database stays open.
        INSTANCE.account = imId;
    }

    /** Closes the database and goes back to the signed-in user's messages. */
    public synchronized void release() {
        account = null;
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /** Adds the message, or replaces the stored one with the same id. */
    public void saveMessage(QfMessage message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("owner", getCurrentUserId());
        // Outgoing messages (direct 1) and group messages (chat_type 2) are filed under to, and
        // incoming single-chat messages under from. For example, a received group message from A
        // to group G is filed under G.
        values.put("conversation", message.getDirect() == 1 || message.getChat_type() == 2 ? message.getTo() : message.getFrom());
        values.put("chat_type", message.getChat_type());
        values.put("direct", message.getDirect());
        values.put("send_time", message.getSend_time());
        // Sent messages are read from the start. Received ones start unread.
        values.put("is_read", message.getDirect() == 1 ? 1 : 0);
        values.put("json", toJson(message).toString());
        // REPLACE rewrites the whole row with a freshly derived is_read. Saving a received message
        // again sets it back to 0.
        db().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves the messages in one transaction. */
    public void saveMessages(List<QfMessage> messages) {
        SQLiteDatabase db = db();
        // saveMessage calls db() again. While the context is unchanged it gets the same database,
        // so every insert joins this transaction.
        db.beginTransaction();
        try {
            for (QfMessage message : messages) {
                saveMessage(message);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<QfMessage> getMessages(String conversation, int chatType) {
        // Rows come oldest first, ordered by send_time.
        return query("owner = ? AND conversation = ? AND chat_type = ?", getCurrentUserId(), conversation, String.valueOf(chatType));
    }

    public QfMessage getMessageById(String id) {
        List<QfMessage> messages = query("owner = ? AND id = ?", getCurrentUserId(), id);
        // Owner and id form the key, so at most one row matches.
        return messages.isEmpty() ? null : messages.get(0);
    }

    public void markRead(String conversation, int chatType) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // Every message of the conversation is marked, sent ones included.
        db().update("message", values, "owner = ? AND conversation = ? AND chat_type = ?",
                new String[]{getCurrentUserId(), conversation, String.valueOf(chatType)});
    }

    public void deleteMessage(QfMessage message) {
        db().delete("message", "owner = ? AND id = ?", new String[]{getCurrentUserId(), message.getId()});
    }

    /** Deletes all the signed-in user's messages. */
    public void clearMessages() {
        // The owner is getCurrentUserId, so after switchAccount the switched account's rows go.
        // Rows of other owners stay.
        db().delete("message", "owner = ?", new String[]{getCurrentUserId()});
    }

    /** Conversations are read from the stored messages: with these gone, none is left. */
    public void clearConversations() {
        clearMessages();
    }

    private List<QfMessage> query(String where, String... args) {
        List<QfMessage> messages = new ArrayList<>();
        // One stored row whose json does not parse fails the whole query with
        // IllegalStateException.
        try (Cursor cursor = db().query("message", new String[]{"json"}, where, args, null, null, "send_time")) {
            while (cursor.moveToNext()) {
                messages.add(fromJson(new JSONObject(cursor.getString(0))));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return messages;
    }

    /** The message as the IM server and this store carry it. */
    public static JSONObject toJson(QfMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", message.getId());
            json.put("from", message.getFrom());
            json.put("to", message.getTo());
            json.put("chat_type", message.getChat_type());
            json.put("type", message.getType());
            json.put("direct", message.getDirect());
            json.put("send_status", message.getSend_status());
            json.put("status", message.getStatus());
            json.put("send_time", message.getSend_time());
            // content is stored as a JSON string inside the record, not as a nested object.
            json.put("content", message.getContent());
            json.put("ext", message.getExt());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static QfMessage fromJson(JSONObject json) throws JSONException {
        QfMessage message = new QfMessage();
        // id and type are required, and a record without them throws JSONException. Other fields
        // take defaults: chat_type 1, content "{}", and an empty ext.
        message.setId(json.getString("id"));
        message.setFrom(json.optString("from"));
        message.setTo(json.optString("to"));
        message.setChat_type(json.optInt("chat_type", 1));
        message.setType(json.getInt("type"));
        message.setDirect(json.optInt("direct"));
        message.setSend_status(json.optInt("send_status"));
        message.setStatus(json.optInt("status"));
        message.setSend_time(json.optLong("send_time"));
        message.setContent(json.optString("content", "{}"));
        // An ext that is missing or is not an object becomes an empty object.
        message.setExt(json.optJSONObject("ext") == null ? new JSONObject() : json.getJSONObject("ext"));
        return message;
    }
}
