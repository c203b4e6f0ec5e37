/*
 * Lists filter groups with one row per option entry, where each row shows either a nested grid of
 * choices or, for the entry named habitation, a place picker. setData replaces the list and
 * redraws every row. onBindViewHolder builds a fresh MeetFilterItemAdapter on each bind and passes
 * its picks up through MeetFilterCallback. The province and city fields and the single
 * AddressDialog belong to the whole adapter, so a place picked in one row is what later binds
 * show. Rows with long grids get a text toggle that hides or shows the grid.
 */
package com.elveto.forum.wedgit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.wedgit.dialog.address.AddressDialog
import com.qianfanyun.base.entity.my.MakeFriendsData

class MeetFilterAdapter(
    private var context: Context, defultpro: String, defultcity: String,
    private val clickListener: MeetFilterCallback
) :
    RecyclerView.Adapter<MeetFilterAdapter.ItemHold>() {

    /**
     * Null until setData is called, and getItemCount reports 0 rows while it is null.
     */
    private var options: MutableList<MakeFriendsData.ListOptionsEntity>? = null
    private var addressDialog: AddressDialog? = null
    private var province = defultpro
    private var city = defultcity


    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemHold, position: Int) {
        val bean = options?.get(position)
        // Elvis binds tighter than ||, so this is (contains height ?: false) || (contains income
        // ?: false); a null bean or name counts as not wide.
        val isexpand = bean?.name?.contains("height")?:false||bean?.name?.contains("income")?:false
        // Built even for the habitation row, where it is never attached and never gets data, so
        // its itemCount there is 0 and no toggle appears.
        val childMeetFilterItemAdapter = MeetFilterItemAdapter(context,bean?.name,bean?.desc) {
            clickListener?.onOptionSelected(it)
        }
        if (bean?.name=="habitation"){
            holder.rootLocation.visibility = View.VISIBLE
            holder.recycler.visibility = View.GONE
            // Equal values are shown once, as happens after a dialog pick sets both to the same
            // text; otherwise province and city are joined with no separator.
            if (city == province) {
                holder.locationText.text = province
            } else {
                holder.locationText.text = province + city
            }
            holder.locationLayout.setOnClickListener{
                // The dialog is created on the first tap only and reused afterwards. It keeps the
                // province and city it was opened with; a pick is kept as the row's place (one
                // text, as the owner passes it) and the row is drawn again.
                if (addressDialog==null){
                    addressDialog = AddressDialog(context, province, city)
                    addressDialog?.setOnAddressSelectedListener {
                        province = it
                        city = it
                        // Uses the position captured at bind time to redraw the row bound there,
                        // so its text picks up the new province and city.
                        notifyItemChanged(position)
                        clickListener?.onAddressSelected(it)
                    }
                }
              addressDialog?.show()
            }
            holder.againLocation.setOnClickListener {
                // Hands this row's location text view to the owner rather than a string.
                clickListener?.onLocationClicked(holder.locationText)
            }
        }else{
            holder.rootLocation.visibility = View.GONE
            holder.recycler.visibility = View.VISIBLE
            if (isexpand){
                // Wide rows, whose names contain height or income, get three columns; all others
                // get four.
                holder.recycler.layoutManager = GridLayoutManager(context,3)
            }else{
                holder.recycler.layoutManager = GridLayoutManager(context,4)
            }
            holder.recycler.adapter = childMeetFilterItemAdapter
            childMeetFilterItemAdapter.setData(bean?.options)
        }
        // Long option lists get a collapse/expand toggle
        val more = isexpand&&(childMeetFilterItemAdapter.itemCount>6)
        // morewant ignores width, so any row not named want_height with more than 8 choices gets
        // the toggle; more covers wide rows above 6, e.g. a height row with 7 choices.
        val morewant= (bean?.name!="want_height")&&(childMeetFilterItemAdapter.itemCount>8)
        if (bean?.name=="habitation"||(!more&&!morewant)){
            holder.menuText.visibility = View.GONE
            holder.line.visibility = View.GONE
        }else{
            holder.menuText.visibility = View.VISIBLE
            // The toggle starts expanded, with the grid made visible by the branch above, the line
            // hidden and the label set to the collapse text.
            holder.line.visibility = View.GONE
            holder.menuText.text = context.getString(R.string.plate_collapse)
            holder.menuText.setOnClickListener {
                // The grid's own visibility holds the toggle state, so a rebind, which makes it
                // visible again, also resets the label to match.
                if (holder.recycler.visibility==View.VISIBLE){
                    holder.recycler.visibility = View.GONE
                    holder.line.visibility = View.VISIBLE
                    holder.menuText.text = context.getString(R.string.plate_expand)

                }else{
                    holder.recycler.visibility = View.VISIBLE
                    holder.line.visibility = View.GONE
                    holder.menuText.text = context.getString(R.string.plate_collapse)

                }
            }
        }

        // The title shows desc; name is used only to choose the branch, the column count and the
        // toggle.
        holder.nameText.text = bean?.desc

    }

    /**
     * Keeps the list by reference and redraws every row; passing null empties the view.
     */
    fun setData(list: MutableList<MakeFriendsData.ListOptionsEntity>?) {
        this.options = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_meetfilters, parent, false)
        return ItemHold(view)
    }

    /**
     * Looks up each child view once per inflated row so that every bind reuses them.
     */
    inner  class ItemHold(itemView: View):RecyclerView.ViewHolder(itemView){
        var nameText : TextView
        var menuText : TextView
        var line : View
        var rootLocation : LinearLayout
        var locationLayout : LinearLayout
        var locationText : TextView
        var againLocation : LinearLayout
        var recycler : RecyclerView
        init {
            nameText = itemView.findViewById(R.id.tv_name_item_meet_filter)
            menuText = itemView.findViewById(R.id.tv_menu_item_meet_filter)
            line = itemView.findViewById(R.id.line_item_meet_filter)
            rootLocation = itemView.findViewById(R.id.root_location_item_meet_filter)
            locationLayout = itemView.findViewById(R.id.ll_location_item_meet_filter)
            locationText = itemView.findViewById(R.id.tv_location_item_meet_filter)
            againLocation = itemView.findViewById(R.id.ll_again_location_item_meet_filter)
            recycler = itemView.findViewById(R.id.rv_item_meet_filter)
        }
    }
    /**
     * The adapter calls this for grid picks, dialog picks and taps on againLocation.
     */
    interface MeetFilterCallback {
        fun onOptionSelected(bean: MakeFriendsData.OptionsEntity?)

        fun onAddressSelected(addr: String)

        fun onLocationClicked(tv: TextView)
    }
}
