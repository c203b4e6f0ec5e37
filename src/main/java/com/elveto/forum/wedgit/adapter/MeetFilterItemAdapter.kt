/*
 * Shows one filter group's choices as single-select chips, where enable == 1 marks the chosen
 * entry. That entry gets an accent text color with an outlined fill, and the others get a plain
 * rounded fill. A tap on an unselected chip sets it to 1, clears the other entries through
 * selectItem, redraws all chips and passes the entry to itemClick. Each bound entry is stamped
 * with the group's name and desc, so the receiver can tell which group a pick belongs to.
 */
package com.elveto.forum.wedgit.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.qianfanyun.base.entity.my.MakeFriendsData
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ViewBackgroundUtils

class MeetFilterItemAdapter (var context: Context, var name:String?, var desc:String?, var itemClick: (MakeFriendsData.OptionsEntity?)->Unit): RecyclerView.Adapter<MeetFilterItemAdapter.ItemHold>() {

    private  var options: MutableList<MakeFriendsData.OptionsEntity>? = null
    private var cornerRadius = DensityUtils.dp2px(context,20f)

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    /**
     * Sets enable to 0 on every entry except index and leaves that one untouched, so the caller
     * must mark the chosen entry itself; an empty or null list only triggers a redraw.
     */
    fun selectItem(index:Int){
        val count = options?.size?:0
        if (count>0){
            for (i in 0..count-1){
                if (i!=index){
                    options?.get(i)?.enable=0
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemHold, position: Int) {
        val bean = options?.get(position)
        // Writes the group's name and desc into the shared entry objects in place, on every bind.
        bean?.name = name
        bean?.desc = desc
        holder.textView.text = bean?.text
        if (bean?.enable==1){
            holder.textView.setTextColor(Color.parseColor("#757BF7"))
            // The fill is the outline color with a low alpha prefix, making it a translucent
            // version of the same color.
            ViewBackgroundUtils.setRoundStrokeBackground(
                holder.textView,
                Color.parseColor("#1a757BF7"), cornerRadius,
                Color.parseColor("#757BF7"),DensityUtils.dp2px(context, 0.5f)
            )

        }else{
            holder.textView.setTextColor(Color.parseColor("#222222"))
            ViewBackgroundUtils.setRoundBackground(
                holder.textView,
                Color.parseColor("#F2F2F2"), cornerRadius
            )
        }
        holder.textView.setOnClickListener {
            // Tapping the chosen chip again does nothing, so a selection cannot be cleared from
            // here.
            if(bean?.enable==1){
                return@setOnClickListener
            }
            // Set before selectItem, which skips this index, so afterwards this is the only entry
            // left at 1.
            bean?.enable = 1
            selectItem(position)

            itemClick?.invoke(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_meetfilter, parent, false)
        return ItemHold(view)
    }
    fun setData(list: MutableList<MakeFriendsData.OptionsEntity>?) {
        this.options = list
        notifyDataSetChanged()
    }
    inner  class ItemHold(itemView: View): RecyclerView.ViewHolder(itemView){
        var textView : TextView
        init {
            textView = itemView.findViewById(R.id.tv_item_meet_filter)
            // Default chip look applied once at creation; onBindViewHolder replaces it on every
            // bind.
            ViewBackgroundUtils.setRoundBackground(
                textView,
                Color.parseColor("#F2F2F2"), DensityUtils.dp2px(context, 20f)
            )
        }
    }
}
