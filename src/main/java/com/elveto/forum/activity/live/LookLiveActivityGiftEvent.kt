/*
 * Handles one incoming gift event per id: unless the barrage list already contains it, plays a
 * gift effect for gifts from other users, records the sender and scrolls left, then appends gift
 * barrage lines to the chat list.
 */
package com.elveto.forum.activity.live

import com.elveto.forum.entity.live.LiveBarrageEntity
import com.elveto.forum.entity.live.LiveGiftEntity
import account.UserManager
import util.ListUtils
import util.LiveUtils

fun LookLiveActivity.handleGiftEvent(giftEvent: LiveGiftEntity) {
    if (!ListUtils.containsId(giftEvent.id, barrageAdapter?.getBarrageList())) {
        val giftSenderUserId: Int? = giftEvent.send_user?.uid
        val myUid: Int = UserManager.getInstance().uid
        // A null sender uid never equals myUid, so such gifts still show the effect.
        val isMine = myUid == giftSenderUserId

        if (!isMine) {
            LiveUtils.showGiftEffect(
                giftEvent.send_user?.avatar,
                giftEvent.send_hint,
                giftEvent.send_user?.username,
                giftEvent.cover,
                giftEvent.num?.toInt(),
                supportFragmentManager
            )
        }


        // Without a sender no sender entry or scroll happens, but the barrages are still added.
        if (giftEvent.send_user != null) {
            LiveUtils.addGiftSender(
                this@handleGiftEvent,
                giftEvent.send_user!!,
                this@handleGiftEvent.giftSenders,
                liveId
            )

            scrollToLeft()
        }



        // The level tag is the first tag group's text, or null when there is none.
        val barrageEntities: List<LiveBarrageEntity> = LiveUtils.createGiftBarrages(
            giftEvent.id, giftEvent.room_id,
            giftEvent.send_user?.username, giftEvent.send_user?.tags?.groups?.getOrNull(0)?.text,
            giftEvent.send_hint, giftEvent.num, giftEvent.cover
        )
        LiveUtils.addBarrages(
            this,
            barrageEntities,
            barrageAdapter,
            binding.rvChatLooklive,
            mHandler
        )
    }
}
