/*
 * Supplies one page of an emoji picker as a seven-column grid whose taps type into the publish
 * screen's text input. The two-argument constructor fills the emoji list for a page and type
 * before any view exists. onCreateView then wraps that list in an EmojiAdapter given the screen
 * width. Tapping a cell inserts that emoji into the EditText found in the host activity, or
 * deletes backward when the cell is the delete key.
 */
package com.elveto.forum.fragment.pai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elveto.forum.R;
import com.qianfan.DisplayRules;
import com.qianfanyun.base.entity.emoji.Emojicon;
import com.wangjing.utilslibrary.ActivityStack;

import adapter.EmojiAdapter;

import emoji.EmojiHelper;

import java.util.ArrayList;
import java.util.List;

import config.ScreenConfig;

import res.EmojiRes;

/**
 * 拍发布页面表情图片
 */
public class Pai_Publish_EmojiPageFragment extends Fragment {
    public GridView gridView;
    /**
     * Filled only by loadEmojiPage, which the two-argument constructor calls.
     */
    public List<Emojicon> emojis;
    public EmojiAdapter adapter;

    public Pai_Publish_EmojiPageFragment() {

    }

    public GridView getGridView() {
        return gridView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView( inflater, container, savedInstanceState );
        gridView = new GridView(getActivity());
        // The grid always uses seven columns here, separately from the ScreenConfig.columnCount
        // used when loading.
        int NUM_COLUMS = 7;
        gridView.setNumColumns( NUM_COLUMS );
        adapter = new EmojiAdapter( getActivity(), emojis,getScreenWidth() );
        gridView.setAdapter( adapter );
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The input is looked up in the host activity on every tap, so the grid must sit
                // in an activity that holds pai_publish_et_input.
                EditText editText = getActivity().findViewById(R.id.pai_publish_et_input);
                // the delete cell that ends a one-column page is the delete key; a whole set shown
                // at once has none
                if (emojis.get(position).getResId() != EmojiRes.DELETE_ICON) {
                    EmojiHelper.input( editText, (Emojicon) parent.getAdapter().getItem( position ) );
                } else {
                    EmojiHelper.backspace( editText );
                }

            }
        } );
        gridView.setSelector( ContextCompat.getDrawable( ActivityStack.getContext(), R.color.transparent ));//去掉点击时item的背景色
        return gridView;
    }


    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics( outMetrics );
        // Width of the default display in pixels, which is handed to the adapter.
        return outMetrics.widthPixels;
    }

    @SuppressLint("ValidFragment")
    public Pai_Publish_EmojiPageFragment(int page, int type) {
        loadEmojiPage( page, type );
    }


    public final void loadEmojiPage(int page, int type){
        emojis = new ArrayList<>();
        // A column count above 1 shows the whole type at once; otherwise the list is cut into
        // pages of 20.
        int numColumns = ScreenConfig.columnCount;
        int PAGE_SIZE = 20;
        if (numColumns > 1) {
            emojis = DisplayRules.getAllByType( type );
        } else {
            List<Emojicon> emojiconList = DisplayRules.getAllByType( type );
            int from = page * PAGE_SIZE;
            // to is capped at the list size. For example, page 2 of 45 emoji gives from 40 and to
            // 45, so 5 emoji plus the delete cell, and a page starting past the end holds only the
            // delete cell.
            int to = Math.min( (page + 1) * PAGE_SIZE, emojiconList.size() );
            for (int i = from; i < to; i++) {
                emojis.add( emojiconList.get( i ) );
            }
            emojis.add( new Emojicon( EmojiRes.DELETE_ICON, 1, "delete:" ) );
        }

    }
}
