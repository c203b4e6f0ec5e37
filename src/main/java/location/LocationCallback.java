/*
 * Receives one location outcome: coordinates on success, or an error message.
 */
package location;

import com.qianfanyun.base.entity.LocationResultEntity;

public interface LocationCallback {

    void locationSuccess(LocationResultEntity locationResultEntity);

    void locationError(String errMsg);
}
