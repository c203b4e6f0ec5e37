package api;

import com.elveto.forum.entity.chat.ChatMessageEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * To page back, pass the id of the oldest message already shown.
 */
public interface MessageApi {

    /** The messages that mention the signed-in user, newest first, older than lastId (0: the newest). */
    @GET("message/at")
    Call<BaseEntity<List<ChatMessageEntity.ChatMessageData>>> getAtMessages(@Query("last_id") int lastId);
}
