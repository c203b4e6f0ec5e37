package ra;

import com.alibaba.fastjson.JSON;

/**
 * Reads JSON data (as the server sent it) as an entity.
 */
public class JsonUtil {

    public static <T> T fromJson(Object data, Class<T> entityClass) {
        // The data is written out as JSON text and parsed again. Maps or objects of any class
        // become the entity by matching field names.
        return JSON.parseObject(JSON.toJSONString(data), entityClass);
    }
}
