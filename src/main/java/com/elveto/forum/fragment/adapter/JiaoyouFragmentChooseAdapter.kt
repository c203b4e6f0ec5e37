/*
 * Shows a list of MakeFriendsData options, styling one whose enable equals 1 as selected, with a
 * colored stroke, and the rest with a gray fill. Tapping an unselected option clears enable on
 * every option, sets it on the tapped one, redraws that row and passes the option to
 * itemClickListener. setData replaces the whole list and redraws it.
 */
package com.elveto.forum.fragment.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.qianfanyun.base.entity.my.MakeFriendsData
import com.wangjing.utilslibrary.ClickThrottle
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ViewBackgroundUtils

class JiaoyouFragmentChooseAdapter(var context: Context, val itemClickListener: (MakeFriendsData.OptionsEntity) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var options: List<MakeFriendsData.OptionsEntity>? = null
    /**
     * Corner radius in pixels, converted once from 15dp at construction and reused for both
     * background styles.
     */
    var cornerRadius =0;
    init {
        cornerRadius = DensityUtils.dp2px(context,15f)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_choose_jiaoyou, parent, false)
        return ItemHold(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHold = holder as ItemHold
        val optionsEntity = options?.get(position)
        itemHold.optionText.text = optionsEntity?.text
        if (optionsEntity?.enable == 1){
            itemHold.optionText.setTextColor(Color.parseColor("#757BF7"))
            ViewBackgroundUtils.setRoundStrokeBackground(itemHold.optionText, Color.parseColor("#1a757BF7"), cornerRadius, Color.parseColor("#757BF7"), DensityUtils.dp2px(context,0.5f))
        }else{
            itemHold.optionText.setTextColor(Color.parseColor("#222222"))
            ViewBackgroundUtils.setRoundBackground(itemHold.optionText, Color.parseColor("#F2F2F2"), cornerRadius)
        }
        itemHold.itemView.setOnClickListener {
            // Rapid repeat taps are dropped before any state changes.
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            // Tapping the option that is already selected does nothing, and the callback is not
            // called.
            if (optionsEntity?.enable == 1) return@setOnClickListener
            // If enable is null the selection is left as it is, but the row is still redrawn and
            // the callback still fires.
            optionsEntity?.enable?.run {
                if(this == 1){

                }else{
                    // Clearing every option first leaves the tapped entry as the only selected one
                    // in the shared list.
                    options?.forEach { it.enable = 0 }
                    optionsEntity.enable = 1
                }
            }

            notifyItemChanged(position)
            itemClickListener(optionsEntity!!)
        }
    }

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }
    inner class ItemHold (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var optionText:TextView
        init {
            optionText = itemView.findViewById(R.id.tv_item_jiaoyou)
        }
    }

    fun setData(data: List<MakeFriendsData.OptionsEntity>?) {
        this.options = data
        notifyDataSetChanged()
    }

}
