/*
 * Bottom formatting toolbar for a rich-text post editor. It has six buttons: style, font size,
 * list, alignment, link and color. Tapping one of five of them builds a fresh CommonPopup anchored
 * to that button; tapping link opens a separate link screen. Popup handlers toggle or set fields
 * on a shared BottomNavConfig, redraw their icons from it, dismiss the popup and call the matching
 * RichEditor command. bindWithEditor must run before any button is tapped, since it supplies the
 * editor and the activity. It also installs a listener that rebuilds the config flags from the
 * editor's state at the cursor, and it wires an emoji panel that inserts or deletes expressions.
 */
package com.elveto.forum.newforum.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.newforum.activity.AddFormLinkActivity;
import com.elveto.forum.newforum.activity.ForumDetailEditActivity;
import com.elveto.forum.newforum.entity.AddLinkEntity;
import com.elveto.forum.newforum.entity.BottomNavConfig;
import com.elveto.forum.newforum.entity.ChooseColorEntity;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.emoji.Emojicon;
import com.qianfanyun.base.entity.forum.newforum.PublishInitConfig;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtil;

import fb.EditorHelper;
import i8.CommonPopup;
import callback.PhotoDataCallback;
import vc.KeyboardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * bottom 导航 设置 颜色 对应弹窗
 * */
public class PostDetailBottomTextNav extends LinearLayout implements View.OnClickListener {
    /**
     * Toolbar buttons looked up in initView. Each one routes its click to onClick through this
     * view's single listener.
     */
    public RelativeLayout rl_style;
    public RelativeLayout rl_align;
    public RelativeLayout rl_liebiao;
    public RelativeLayout rl_link;
    public RelativeLayout rl_color;
    public RelativeLayout rl_font_size;
    /**
     * Each field holds the most recently built popup of its kind. Handlers inside that popup reach
     * it through the field to dismiss it, so the field must be assigned before the popup is shown.
     */
    private CommonPopup textStylePop;
    private CommonPopup textSizePop;
    private CommonPopup textLieBiaoPop;
    private CommonPopup textAlignPop;
    private CommonPopup textColorPop;
    /**
     * Stays null until bindWithEditor runs. Every formatting handler and the size popup's opening
     * step dereference it.
     */
    private RichEditor mEditor;
    public Context context;
    /**
     * Shared formatting state. Popup icons are drawn from it, popup taps change it, and the
     * editor's cursor listener overwrites it.
     */
    public BottomNavConfig bottomNavConfig;
    /**
     * Emoji panel from the inflated layout. Its visibility is driven by showEmoje and
     * showOrHideExpresssView, and its callback is set in bindWithEditor.
     */
    public ExpressionView expressionView;
    /**
     * Palette shown by the color popup, in insertion order. At most one entry is meant to carry
     * isSelect at a time.
     */
    public List<ChooseColorEntity> colors = new ArrayList<>();
    /**
     * Supplies the fragment manager for the emoji panel and is the target for hiding the soft
     * keyboard. It is null until bindWithEditor runs.
     */
    public ForumDetailEditActivity activity;

    /**
     * Delegates with a null attribute set, so it runs the same initData and initView path as the
     * two-argument form.
     */
    public PostDetailBottomTextNav(Context context) {
        this(context, null);
    }

    /**
     * Builds the palette and config first, then inflates and wires the buttons, so both are in
     * place before any click can arrive.
     */
    public PostDetailBottomTextNav(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
        initView();
    }

    /**
     * Same setup as the two-argument constructor, with the given default style attribute passed to
     * LinearLayout.
     */
    public PostDetailBottomTextNav(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
        initView();
    }

    /**
     * Creates a new config and fills the seven-color palette. Black starts selected, and its hex
     * string becomes the config's initial color, so the popup's highlighted circle and the stored
     * color agree from the start.
     */
    private void initData() {
        this.bottomNavConfig = new BottomNavConfig();
        ChooseColorEntity purple = new ChooseColorEntity(false, "#9933FF");
        ChooseColorEntity blue = new ChooseColorEntity(false, "#0099CC");
        ChooseColorEntity green = new ChooseColorEntity(false, "#33CC33");
        ChooseColorEntity orange = new ChooseColorEntity(false, "#FF9900");
        ChooseColorEntity red = new ChooseColorEntity(false, "#FF3300");
        ChooseColorEntity gray = new ChooseColorEntity(false, "#999999");
        ChooseColorEntity black = new ChooseColorEntity(true, "#000000");
        this.bottomNavConfig.color = black.color;
        // Entries are added in the order the horizontal color list shows them, with black last.
        colors.add(purple);
        colors.add(blue);
        colors.add(green);
        colors.add(orange);
        colors.add(red);
        colors.add(gray);
        colors.add(black);
    }


    /**
     * Inflates the toolbar layout into this LinearLayout itself, then binds each button to
     * onClick. The link button gets the same listener even though it opens no popup.
     */
    private void initView() {
        View.inflate(context, R.layout.post_bottom_text_nav, this);
        rl_style = findViewById(R.id.rl_style);
        expressionView = findViewById(R.id.expression_view);
        rl_style.setOnClickListener(this);
        rl_font_size = findViewById(R.id.rl_font_size);
        rl_font_size.setOnClickListener(this);
        rl_align = findViewById(R.id.rl_align);
        rl_align.setOnClickListener(this);
        rl_liebiao = findViewById(R.id.rl_liebiao);
        rl_liebiao.setOnClickListener(this);
        rl_link = findViewById(R.id.rl_link);
        rl_link.setOnClickListener(this);
        rl_color = findViewById(R.id.rl_color);
        rl_color.setOnClickListener(this);

    }

    /**
     * 文字风格事件绑定
     */

    private void initTextStylePop() {
        // Builds a new style popup on every tap of the style button. It is not focusable, but
        // outside taps are enabled. Its four icons reflect the bold, italic, strikethrough and
        // underline flags.
        textStylePop = CommonPopup.create()
                .setContentView(context, R.layout.popup_text_style).setFocusAndOutsideEnable(true)
                .setFocusable(false).setWidth(DensityUtils.dp2px(context, 196)).setHeight(DensityUtils.dp2px(context, 57)).setInitializer(new CommonPopup.ViewInitializer() {
                    @Override
                    public void initViews(final View view, CommonPopup popup) {
                        final ImageView boldImageView = view.findViewById(R.id.iv_bold);
                        final ImageView italicImageView = view.findViewById(R.id.italic);
                        final ImageView iv_delete_line = view.findViewById(R.id.iv_delete_line);
                        final ImageView iv_underline = view.findViewById(R.id.iv_underline);
                        // Draws the icons from the current flags when the popup opens. The cursor
                        // listener may have changed those flags since the last tap.
                        updateUi(boldImageView, italicImageView, iv_delete_line, iv_underline);
                        boldImageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the flag before redrawing, then issues the editor's bold
                                // command. For example, if isBold was false, the icon switches to
                                // bold_select and setBold is called once.
                                bottomNavConfig.isBold = !bottomNavConfig.isBold;
                                updateUi(boldImageView, italicImageView, iv_delete_line, iv_underline);
                                textStylePop.dismiss();
                                // The editor command is issued after dismissing; each tap sends
                                // exactly one toggle command to the editor.
                                mEditor.setBold();
                            }
                        });
                        italicImageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.isItlia = !bottomNavConfig.isItlia;
                                updateUi(boldImageView, italicImageView, iv_delete_line, iv_underline);
                                textStylePop.dismiss();
                                mEditor.setItalic();
                            }
                        });

                        iv_delete_line.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.isStrikethrough = !bottomNavConfig.isStrikethrough;
                                updateUi(boldImageView, italicImageView, iv_delete_line, iv_underline);
                                textStylePop.dismiss();
                                mEditor.setStrikeThrough();
                            }
                        });
                        iv_underline.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.isUnderline = !bottomNavConfig.isUnderline;
                                updateUi(boldImageView, italicImageView, iv_delete_line, iv_underline);
                                textStylePop.dismiss();
                                mEditor.setUnderline();
                            }
                        });
                    }

                    // Picks the selected or plain mipmap for each of the four style icons from the
                    // matching config flag. Nothing else is read.
                    private void updateUi(ImageView boldImageView, ImageView italicImageView, ImageView iv_delete_line, ImageView iv_underline) {
                        if (bottomNavConfig.isUnderline) {
                            iv_underline.setImageResource(R.mipmap.underline_select);
                        } else {
                            iv_underline.setImageResource(R.mipmap.underline);
                        }
                        if (bottomNavConfig.isBold) {
                            boldImageView.setImageResource(R.mipmap.bold_select);
                        } else {
                            boldImageView.setImageResource(R.mipmap.bold);
                        }
                        if (bottomNavConfig.isItlia) {
                            italicImageView.setImageResource(R.mipmap.italic_select);
                        } else {
                            italicImageView.setImageResource(R.mipmap.italic);
                        }
                        if (bottomNavConfig.isStrikethrough) {
                            iv_delete_line.setImageResource(R.mipmap.delete_line_select);
                        } else {
                            iv_delete_line.setImageResource(R.mipmap.delete_line);
                        }
                    }
                }).apply();
        // Positions the popup relative to the style button.
        textStylePop.showAtAnchorView(rl_style, 1, 3, 0, 0);
    }


    /**
     * Font-size popup with three fixed levels: small is 2, middle is 3 and big is 4. The chosen
     * level is stored in the config and passed to the editor.
     */
    private void initTextSizePop() {
        textSizePop = CommonPopup.create()
                .setContentView(context, R.layout.popup_text_size).setFocusAndOutsideEnable(true)
                .setFocusable(false).setWidth(DensityUtils.dp2px(context, 155)).setHeight(DensityUtils.dp2px(context, 72)).setInitializer(new CommonPopup.ViewInitializer() {
                    @Override
                    public void initViews(final View view, CommonPopup popup) {
                        final ImageView iv_small = view.findViewById(R.id.iv_small);
                        final ImageView iv_middle = view.findViewById(R.id.iv_middle);
                        final ImageView iv_big = view.findViewById(R.id.iv_big);
                        // Applies the stored size to the editor as soon as the popup opens, before
                        // the user picks anything. This needs mEditor to be bound already.
                        mEditor.setFontSize(bottomNavConfig.fontSize);
                        updateUi(iv_small, iv_middle, iv_big);
                        iv_small.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the style flags, size is set rather than toggled. Tapping
                                // small twice leaves fontSize at 2 and sends setFontSize(2) both
                                // times.
                                bottomNavConfig.fontSize = 2;
                                updateUi(iv_small, iv_middle, iv_big);
                                mEditor.setFontSize(bottomNavConfig.fontSize);
                                textSizePop.dismiss();

                            }
                        });
                        iv_middle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.fontSize = 3;
                                updateUi(iv_small, iv_middle, iv_big);
                                mEditor.setFontSize(bottomNavConfig.fontSize);
                                textSizePop.dismiss();
                            }
                        });
                        iv_big.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.fontSize = 4;
                                updateUi(iv_small, iv_middle, iv_big);
                                mEditor.setFontSize(bottomNavConfig.fontSize);
                                textSizePop.dismiss();
                            }
                        });

                    }

                    private void restView(ImageView iv_small, ImageView iv_middle, ImageView iv_big) {
                        iv_small.setImageResource(R.mipmap.small_font);
                        iv_middle.setImageResource(R.mipmap.middle_font);
                        iv_big.setImageResource(R.mipmap.big_font);
                    }

                    // Resets all three icons to plain, then highlights only the one whose level
                    // equals fontSize. Any value other than 2, 3 or 4 leaves every icon
                    // unhighlighted.
                    private void updateUi(ImageView iv_small, ImageView iv_middle, ImageView iv_big) {
                        iv_small.setImageResource(R.mipmap.small_font);
                        iv_middle.setImageResource(R.mipmap.middle_font);
                        iv_big.setImageResource(R.mipmap.big_font);

                        if (bottomNavConfig.fontSize == 2) {
                            iv_small.setImageResource(R.mipmap.small_font_select);
                        }
                        if (bottomNavConfig.fontSize == 3) {
                            iv_middle.setImageResource(R.mipmap.middle_font_select);
                        }
                        if (bottomNavConfig.fontSize == 4) {
                            iv_big.setImageResource(R.mipmap.big_font_select);
                        }
                    }
                }).apply();
        // Positions the size popup relative to the font-size button.
        textSizePop.showAtAnchorView(rl_font_size, 1, 0, 0, 0);
    }


    /**
     * 列表
     */
    private void initTextLieBiaoPop() {
        // List popup with bullet and numbered options. Each option toggles its own flag and sends
        // the matching editor command.
        textLieBiaoPop = CommonPopup.create()
                .setContentView(context, R.layout.popup_text_liebiao).setFocusAndOutsideEnable(true)
                .setFocusable(false).setWidth(DensityUtils.dp2px(context, 114)).setHeight(DensityUtils.dp2px(context, 72)).setInitializer(new CommonPopup.ViewInitializer() {
                    @Override
                    public void initViews(final View view, CommonPopup popup) {
                        final ImageView iv_common_liebiao = view.findViewById(R.id.iv_common_liebiao);
                        final ImageView iv_number_liebiao = view.findViewById(R.id.iv_number_liebiao);
                        updateUi(iv_common_liebiao, iv_number_liebiao);
                        iv_common_liebiao.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The bullet and numbered flags are toggled independently. Tapping
                                // one does not clear the other in this code.
                                bottomNavConfig.isunorderedlist = !bottomNavConfig.isunorderedlist;
                                updateUi(iv_common_liebiao, iv_number_liebiao);
                                mEditor.setBullets();
                                textLieBiaoPop.dismiss();
                            }
                        });
                        iv_number_liebiao.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.isOrderedlist = !bottomNavConfig.isOrderedlist;
                                updateUi(iv_common_liebiao, iv_number_liebiao);
                                mEditor.setNumbers();
                                textLieBiaoPop.dismiss();
                            }
                        });
                    }

                    // Chooses the selected or plain list icon from each flag on its own.
                    private void updateUi(ImageView iv_common_liebiao, ImageView iv_number_liebiao) {
                        if (bottomNavConfig.isunorderedlist) {
                            iv_common_liebiao.setImageResource(R.mipmap.dot_liebiao_select);
                        } else {
                            iv_common_liebiao.setImageResource(R.mipmap.dot_liebiao);
                        }
                        if (bottomNavConfig.isOrderedlist) {
                            iv_number_liebiao.setImageResource(R.mipmap.number_liebiao_select);
                        } else {

                            iv_number_liebiao.setImageResource(R.mipmap.number_liebiao);

                        }
                    }
                }).apply();
        textLieBiaoPop.showAtAnchorView(rl_liebiao, 1, 3, 0, 0);
    }


    /**
     * 对齐
     */
    private void initTextAlignPop() {
        // Alignment popup. Left, center and right each toggle a separate flag and call the
        // matching editor alignment command.
        textAlignPop = CommonPopup.create()
                .setContentView(context, R.layout.popup_text_align).setFocusAndOutsideEnable(true)
                .setFocusable(false).setWidth(DensityUtils.dp2px(context, 155)).setHeight(DensityUtils.dp2px(context, 72)).setInitializer(new CommonPopup.ViewInitializer() {
                    @Override
                    public void initViews(final View view, CommonPopup popup) {

                        final ImageView iv_left_align = view.findViewById(R.id.iv_left_align);
                        final ImageView iv_center_align = view.findViewById(R.id.iv_center_align);
                        final ImageView iv_right_align = view.findViewById(R.id.iv_right_align);
                        updateUi(iv_left_align, iv_center_align, iv_right_align);
                        iv_left_align.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the tapped alignment's flag is flipped. The other two keep
                                // their values until the cursor listener rebuilds them.
                                bottomNavConfig.isLeft = !bottomNavConfig.isLeft;
                                updateUi(iv_left_align, iv_center_align, iv_right_align);
                                textAlignPop.dismiss();
                                mEditor.setAlignLeft();
                            }
                        });
                        iv_center_align.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.isCenter = !bottomNavConfig.isCenter;
                                updateUi(iv_left_align, iv_center_align, iv_right_align);
                                textAlignPop.dismiss();
                                mEditor.setAlignCenter();
                            }
                        });
                        iv_right_align.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomNavConfig.isRight = !bottomNavConfig.isRight;
                                updateUi(iv_left_align, iv_center_align, iv_right_align);
                                textAlignPop.dismiss();
                                mEditor.setAlignRight();
                            }
                        });
                    }

                    // Each alignment icon is drawn from its own flag, so the number of highlighted
                    // icons is exactly the number of true flags.
                    private void updateUi(ImageView iv_left_align, ImageView iv_center_align, ImageView iv_right_align) {
                        if (bottomNavConfig.isLeft) {
                            iv_left_align.setImageResource(R.mipmap.left_align_select);
                        } else {
                            iv_left_align.setImageResource(R.mipmap.left_align);
                        }

                        if (bottomNavConfig.isCenter) {
                            iv_center_align.setImageResource(R.mipmap.center_align_select);
                        } else {
                            iv_center_align.setImageResource(R.mipmap.center_align);
                        }

                        if (bottomNavConfig.isRight) {
                            iv_right_align.setImageResource(R.mipmap.right_align_select);
                        } else {
                            iv_right_align.setImageResource(R.mipmap.right_align);
                        }
                    }
                }).apply();
        textAlignPop.showAtAnchorView(rl_align, 1, 3, 0, 0);
    }

    /**
     * 文字颜色
     */
    private void initTextColorPop() {
        // Color popup that lists the palette horizontally in a RecyclerView. Tapping a circle
        // makes it the only selected entry and applies its color to the editor.
        textColorPop = CommonPopup.create()
                .setContentView(context, R.layout.popup_text_color).setFocusAndOutsideEnable(true)
                .setFocusable(false).setWidth(DensityUtils.dp2px(context, 320)).setHeight(DensityUtils.dp2px(context, 72)).setInitializer(new CommonPopup.ViewInitializer() {
                    @Override
                    public void initViews(final View view, CommonPopup popup) {
                        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // The adapter is built over the shared colors list. Each row's circle
                        // takes its selection state and hex color from the entry.
                        BaseQuickAdapter<ChooseColorEntity, BaseView> adapter = new BaseQuickAdapter<ChooseColorEntity, BaseView>(R.layout.choose_color_item, colors) {
                            @Override
                            public void convert(@NonNull BaseView helper, ChooseColorEntity item) {
                                ColorCircle circle = helper.getView(R.id.circle);
                                circle.setSelect(item.isSelect);
                                circle.setCurrentColor(item.color);

                                helper.itemView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clears isSelect on every item in the adapter's data
                                        // before marking the tapped one, so only one circle stays
                                        // highlighted.
                                        Iterator<ChooseColorEntity> iterator = mData.iterator();
                                        while (iterator.hasNext()) {
                                            iterator.next().isSelect = false;
                                        }
                                        item.isSelect = true;
                                        // Redraws all rows so the old selection ring disappears
                                        // and the new one appears.
                                        notifyDataSetChanged();
                                        // Stores the hex string rather than an int, matching how
                                        // the palette entries hold their colors.
                                        bottomNavConfig.color = item.color;
                                        textColorPop.dismiss();
                                        // Color.parseColor turns the palette's #RRGGBB string into
                                        // an opaque ARGB int. For example, #FF3300 becomes
                                        // 0xFFFF3300, which is what the editor receives.
                                        mEditor.setTextColor(Color.parseColor(item.color));
                                    }
                                });
                            }
                        };
                        recyclerView.setAdapter(adapter);
                    }
                }).apply();
        // Positions the color popup relative to the color button.
        textColorPop.showAtAnchorView(rl_color, 1, 4, 0, 0);
    }


    /**
     * Connects the toolbar to an editor and its hosting activity. This must be called before any
     * toolbar tap or emoji use. publishInitConfig supplies the prefix used to build emoji paths.
     */
    public void bindWithEditor(ForumDetailEditActivity activity, RichEditor mEditor, PublishInitConfig publishInitConfig) {
        this.mEditor = mEditor;
        this.activity = activity;
        // Each time the editor reports the decorations at the cursor, the config is rebuilt from
        // that report. This keeps the popup icons in line with the text under the cursor.
        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                StringBuilder sb = new StringBuilder();
                sb.append("光标对应状态获取");
                sb.append(text);
                LogUtil.d(sb.toString());
                // resetDate runs first so that flags from the previous cursor position do not
                // carry over before the reported types are applied.
                if (bottomNavConfig != null) {
                    bottomNavConfig.resetDate();
                }
                // Sets a flag to true for each reported type. Types missing from the list leave
                // their flag as resetDate left it, and font size and color are not touched here.
                for (RichEditor.Type type : types) {
                    if (type == RichEditor.Type.BOLD) {
                        bottomNavConfig.isBold = true;
                    }
                    if (type == RichEditor.Type.ITALIC) {
                        bottomNavConfig.isItlia = true;
                    }
                    if (type == RichEditor.Type.STRIKETHROUGH) {
                        bottomNavConfig.isStrikethrough = true;
                    }
                    if (type == RichEditor.Type.UNDERLINE) {
                        bottomNavConfig.isUnderline = true;
                    }
                    if (type == RichEditor.Type.JUSTIFYLEFT) {
                        bottomNavConfig.isLeft = true;
                    }
                    if (type == RichEditor.Type.JUSTIFYCENTER) {
                        bottomNavConfig.isCenter = true;
                    }
                    if (type == RichEditor.Type.JUSTIFYRIGHT) {
                        bottomNavConfig.isRight = true;
                    }
                    if (type == RichEditor.Type.UNORDEREDLIST) {
                        bottomNavConfig.isunorderedlist = true;
                    }
                    if (type == RichEditor.Type.ORDEREDLIST) {
                        bottomNavConfig.isOrderedlist = true;
                    }
                }
            }
        });

        // The emoji panel's callback either deletes the expression before the cursor or inserts
        // the tapped one.
        expressionView.initView(activity.getSupportFragmentManager(), new PhotoDataCallback<Emojicon>() {
            @Override
            public void getData(Emojicon data) {
                // The panel's delete key is delivered as an Emojicon flagged as a delete icon. It
                // removes an expression instead of inserting one.
                if (data.isDeleteIcon()) {
                    EditorHelper.deleteExpression(mEditor);
                } else {
                    // The inserted image path is the server prefix from publishInitConfig joined
                    // directly to the emoji's relative path, with no separator added.
                    String path = publishInitConfig.smile_prefix + data.getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight
                    // and returns no bitmap. This reads the emoji resource's size without loading
                    // its pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), data.getResId(), options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    LogUtil.d("outWidth" + outWidth + "outHeight" + outHeight + "path" + path + data.getValue());
                    // Sends the path, the emoji value (used twice), and the measured width and
                    // height, so the editor can size the inserted expression.
                    mEditor.insertExpression(path, data.getValue(), data.getValue(), outWidth, outHeight);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Routes each toolbar button by view id. Five of them rebuild and show a popup; the link
        // button opens the link screen.
        switch (v.getId()) {
            case R.id.rl_style:
                initTextStylePop();
                break;
            case R.id.rl_liebiao:
                initTextLieBiaoPop();
                break;
            case R.id.rl_align:
                initTextAlignPop();
                break;
            case R.id.rl_font_size:
                initTextSizePop();
                break;
            case R.id.rl_link:
                // Opens the link form. When it returns a result, the callback inserts the entered
                // url with its description as a link in the editor.
                AddFormLinkActivity.navToActivity(context, null, new PhotoDataCallback<AddLinkEntity>() {
                    @Override
                    public void getData(AddLinkEntity data) {
                        mEditor.insertLink(data.url, data.introduce);
                    }
                });
                break;
            case R.id.rl_color:
                // A new color popup is built on each tap. It reuses the shared colors list, so the
                // previous selection is kept.
                initTextColorPop();

                break;
            default:
                break;
        }
    }

    /**
     * 控制是否显示emoji
     */
    public void showEmoje(boolean show) {
        // Sets the emoji panel's visibility directly. Unlike showOrHideExpresssView, it leaves the
        // soft keyboard as it is.
        if (show) {
            expressionView.setVisibility(View.VISIBLE);
        } else {
            expressionView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the emoji panel. It reads the current visibility, so calling it twice returns the
     * panel to its original state.
     */
    public void showOrHideExpresssView() {
        if (expressionView.getVisibility() == VISIBLE) {
            expressionView.setVisibility(GONE);
        } else {
            expressionView.setVisibility(VISIBLE);
            // Hides the keyboard only when the panel is being shown, so the panel and the keyboard
            // do not take space at the same time. This needs the activity set by bindWithEditor.
            KeyboardUtil.hideSoftInput(activity);
        }
    }

}
