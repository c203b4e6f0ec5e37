package util

import com.elveto.forum.entity.live.LiveBarrageEntity

object ListUtils {
    /** Whether a barrage with this id is in the list; a null id is never found. */
    @JvmStatic
    fun containsId(id: Int?, list: List<LiveBarrageEntity>?): Boolean {
        // A null list gives false, because null == true is false.
        return id != null && list?.any { it.id == id } == true
    }
}
