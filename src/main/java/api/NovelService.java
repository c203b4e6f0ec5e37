/*
 * Retrofit endpoint returning the whole reading history in one call, with no paging.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;

import java.util.List;

import novel.NovelRecord;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The signed-in user's reading history.
 */
public interface NovelService {

    @GET("novel/read-records")
    Call<BaseEntity<List<NovelRecord>>> getReadRecords();
}
