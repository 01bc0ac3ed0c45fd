/*
 * Base for full-width dialogs whose content comes from a subclass layout. Construction inflates
 * provideLayoutId() and wraps it in a Dialog with a fixed style and no title. It then stretches
 * the window to full width with wrap-content height and picks gravity and animation from the style
 * constant. Last, it hands the inflated layout to initView. show and dismiss forward to that
 * Dialog, which can be cancelled by the back key or by a tap outside.
 */
package com.fenlenex.hxt.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlenex.hxt.R;

public  abstract class YDialog implements DialogInter {
    /**
     * Read by getGravity and getAnimation during init(), so the two-argument constructor assigns
     * it before calling init().
     */
    private int style = CENTER;
    public static final int BOTTOM = 1;
    public static final int CENTER = 2;
    public static final int TOP = 3;

    public View _Layout;
    public Dialog _Dialog;
    public Context _context;
    public View view;
    public YDialog(Context context) {
        this._context  = context;
        // init and initView run inside the constructor, before a subclass's own field
        // initializers, so provideLayoutId and initView must not depend on subclass fields.
        init();
        initView(_Layout);
    }


    public YDialog(Context context, int style) {
        this._context  = context;
       this. style  = style;
        init();
        initView(_Layout);
    }

    /**
     * 初始化布局
     * @param layout
     */
    protected abstract void initView(View layout);

    /*
    * 提供布局文件id
     *
     * */
    public abstract int provideLayoutId ();


    private void init() {
        _Layout = ((LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(provideLayoutId(), null);
         _Dialog = new Dialog(_context, getStypeRes());
        _Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _Dialog.setContentView(_Layout);
        _Dialog.setCancelable(true);
        Window window = _Dialog.getWindow();
        // The right side reuses getPaddingLeft, so a subclass's left padding applies to both
        // sides.
        window.getDecorView().setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), getPaddingBotoom());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT ;
        lp.gravity =  getGravity();
        lp.windowAnimations = getAnimation(); // 添加动画
        window.setAttributes(lp);
        _Dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Unknown style values fall back to Gravity.CENTER.
     */
    private int getGravity() {
      int gravity  = 0;
        switch (style) {
            case CENTER:
                gravity  = Gravity.CENTER;
                break;
            case TOP :
                gravity  = Gravity.TOP;
                break;
            case BOTTOM :
                gravity  = Gravity.BOTTOM;
                break;
           default:
               gravity  = Gravity.CENTER;
                break;
        }
        return gravity;
    }

    /**
     * TOP shares the centre animation with CENTER; BOTTOM and any unknown value use dialogAnim.
     */
    private int getAnimation() {
        int animation  = 0;
        switch (style) {
            case CENTER:
            case TOP :
                animation  = R.style.dialogAnimCenter;
                break;
            case BOTTOM :
                animation  =  R.style.dialogAnim;
                break;
            default:
                animation  = R.style.dialogAnim ;
                break;
        }
        return animation;
    }

    /**
     * Padding hooks for subclasses, read once in init(); the default of 0 keeps the content edge
     * to edge.
     */
    protected int getPaddingLeft() {
        return 0;
    }

    protected int getPaddingTop() {
        return 0;
    }

    protected int getPaddingBotoom() {
        return 0;
    }

    private int getStypeRes() {
        return R.style.dialog_progress;
    }

    @Override
    public DialogInter show( ) {
        _Dialog.show();
        return this;
    }

    @Override
    public void dismiss(){
        if(_Dialog != null)
            _Dialog.dismiss();
    }

    public YDialog setView(View view) {
        this.view  = view;
        return this;
    }

}
