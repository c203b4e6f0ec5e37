/*
 * Converts a batch of fetched bullets into barrage entries, skipping ids the adapter already
 * holds. Each new entry is filed in barrageMap under its play time in whole seconds. The function
 * then updates playTime and previousPlayTime. On the main thread it dismisses the loading dialog,
 * and when liveType is 1 it shows the new entries and schedules the next fetch ten seconds later.
 */
package com.elveto.forum.activity.live

import com.elveto.forum.entity.live.LiveBarrageEntity
import com.elveto.forum.entity.live.LiveBulletEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DialogUtils
import util.LiveUtils

suspend fun LookLiveActivity.addBulletsToLiveData(
    bullets: List<LiveBulletEntity>,
    list: MutableList<LiveBarrageEntity?>,
) {
    val size = bullets.size
    if (size > 0) {
        for (i in 0 until size) {
            val liveBulletEntity = bullets[i]
            // 跳过已经显示过的弹幕
            val contains = barrageAdapter?.getIdList()?.contains(liveBulletEntity.id) ?: false
            if (!contains) {
                var lvTag = ""
                // 从用户标签中提取LV
                try {
                    if (liveBulletEntity.user?.tags?.groups?.isNotEmpty() == true) {
                        lvTag = liveBulletEntity.user?.tags?.groups?.get(0)?.text ?: ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only a first tag group text containing LV or lv is kept as the level tag;
                // anything else, or an exception while reading it, leaves the tag empty.
                if (lvTag.contains("LV") == false && lvTag.contains("lv") == false) lvTag = ""

                val eventPre = ""
                val eventDetail = ""

                // LiveBulletEntity转化为LiveBarrageEntity
                val barrageEntity = LiveBarrageEntity(
                    liveBulletEntity.id,
                    barrageIndex,
                    liveBulletEntity.room_id,
                    lvTag,
                    liveBulletEntity.user?.username,
                    liveBulletEntity.content,
                    eventPre,
                    eventDetail,
                    0L
                )

                // Only liveType 1 collects entries into list for immediate display; other types
                // only fill barrageMap here.
                if (liveType == 1) {
                    list.add(barrageEntity)
                }

                // 按播放时间（秒）分组保存弹幕
                val key = (liveBulletEntity.play_time ?: 0L) / 1000
                if (barrageMap.containsKey(key)) {
                    val liveBarrageEntities = barrageMap[key]
                    liveBarrageEntities?.add(barrageEntity)
                    barrageMap[key] = liveBarrageEntities!!
                } else {
                    val liveBarrageEntities: MutableList<LiveBarrageEntity?> =
                        ArrayList()
                    liveBarrageEntities.add(barrageEntity)
                    barrageMap[key] = liveBarrageEntities
                }
            }
            // playTime takes the last bullet's play_time even when that bullet was a skipped
            // duplicate.
            if (i == bullets.size - 1) {
                playTime = liveBulletEntity.play_time ?: 0L
            }
        }
    }

    // previousPlayTime is the second-to-last key in barrageMap's iteration order, so it depends on
    // that map's ordering; with fewer than two keys it keeps its old value.
    val playSeconds: List<Long> = barrageMap.keys.toList()
    if (playSeconds.size > 1) {
        previousPlayTime = playSeconds[playSeconds.size - 2]
    }

    // UI work runs on the main thread, and the ten-second delayed getBulletData call repeats the
    // fetch only for liveType 1.
    withContext(Dispatchers.Main) {
        DialogUtils.dismiss(this@addBulletsToLiveData.loadingDialog)
        if (liveType == 1) {
            LiveUtils.addBarrages(
                this@addBulletsToLiveData,
                list,
                barrageAdapter,
                binding.rvChatLooklive,
                mHandler,
                true
            )
            //下次开始获取弹幕的时间
            mHandler?.postDelayed({ getBulletData() }, 10000)
        }
    }
}
