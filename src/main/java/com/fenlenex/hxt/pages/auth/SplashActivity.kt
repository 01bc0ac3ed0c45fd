/*
 * Gates app start behind a consent dialog and a permission check, then routes to login or the main
 * screen. On first run, a dialog that cannot be cancelled shows the terms with two tappable
 * bracketed titles. Agreeing stores "isAgreePro" and moves on to the permissions, while declining
 * closes the screen. Permissions go through EasyPermissions. Once all three are held, mHandler
 * waits one second and calls checkToMain. If any are denied, a dialog offers the system settings,
 * and the checkOnReturn flag makes onResume check again after the user returns.
 */
package com.fenlenex.hxt.pages.auth

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenlenex.hxt.R
import com.fenlenex.hxt.activity.WebViewActivity
import com.fenlenex.hxt.base.BaseActivity
import com.fenlenex.hxt.pages.MainActivity
import com.fenlenex.hxt.utils.ShowArticleDialog
import com.fenlenex.hxt.utils.SPUtil
import com.fenlenex.hxt.utils.UserUtils
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Reacts to any message the same way. The delayed message sent in applyPermissions and
     * onPermissionsGranted is the only trigger.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            checkToMain()
        }
    }

    override fun initialize() {
        super.initialize()
        val isAgree = SPUtil.getBoolean("isAgreePro")
        if (!isAgree) {
            val protocolText = SpannableString("亲,感谢您对示例商城一直以来的信任!我们依据最新的监管要求更新了示例商城《服务协议》和《隐私政策》,特向您说明如下:\n1.为向您提供交易相关基本功能,我们会收集、使用必要的信息;\n2.基于您的明示授权,我们可能会获取您的位置(为您提供附近的商品、店铺及优惠资讯等设备号信息(以保障您账号与交易安全)等信息,您有权拒绝或取消授权;\n3.我们会采取业界先进的安全措施保护您的信息安全;\n4.未经您同意,我们不会从第三方处获取、共享或向其提供您的信息;\n5.您可以查询、更正、删除您的个人信息,我们也提供账户注销的渠道。")
            val clickService: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ShowArticleDialog(this@SplashActivity, "2").showCancel(object : ShowArticleDialog.Delegate{
                        override fun cancel() {
                            finish()
                        }

                        override fun agree() {

                        }

                    }).show()

                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false // 去下划线
                }
            }
            // The end is one past the first "》" because the span end is exclusive, so the span
            // covers the first bracketed title, including both brackets. If the user cancels the
            // article dialog, the splash closes.
            protocolText.setSpan(clickService, protocolText.toString().indexOf("《"), protocolText.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val clickService2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(mContext, WebViewActivity::class.java).putExtra("url", "https://api.shop.example/protocol.html").putExtra("title", "隐私政策"))
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false // 去下划线
                }
            }
            // lastIndexOf picks the second bracketed title in the text, which opens
            // WebViewActivity with a url and a title extra.
            protocolText.setSpan(clickService2, protocolText.toString().lastIndexOf("《"), protocolText.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val builder = AlertDialog.Builder(this)
            val layout = LayoutInflater.from(this).inflate(R.layout.private_pro_dialog_layout, null, false)
            val content = layout.findViewById<TextView>(R.id.content)
            content.text = protocolText
            val span = ForegroundColorSpan(resources.getColor(R.color.bgColor_blue))
            // The colour spans use the same ranges as the clickable spans, so only the two titles
            // are drawn in the link colour.
            protocolText.setSpan(span, protocolText.toString().indexOf("《"), protocolText.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 注册可点击字段的点击事件
            content.movementMethod = LinkMovementMethod.getInstance()
            // 这个属性防止点中后变色
            content.highlightColor = Color.TRANSPARENT
            content.text = protocolText

            val span2 = ForegroundColorSpan(resources.getColor(R.color.bgColor_blue))
            protocolText.setSpan(span2, protocolText.toString().lastIndexOf("《"), protocolText.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 注册可点击字段的点击事件
            content.movementMethod = LinkMovementMethod.getInstance()
            // 这个属性防止点中后变色
            content.highlightColor = Color.TRANSPARENT
            content.text = protocolText

            // The dialog cannot be cancelled, so the back key and taps outside it do nothing, and
            // the user must pick one of the two buttons.
            builder.setCancelable(false)
            builder.setView(layout)
            val show = builder.show()

            // Declining leaves "isAgreePro" unset, so the consent dialog appears again on the next
            // launch.
            layout.findViewById<View>(R.id.neutral_button).setOnClickListener {
                show.dismiss()
                finish()
            }
            // The flag is stored before the permission request, so later launches go straight to
            // applyPermissions from the else branch.
            layout.findViewById<View>(R.id.positive_button).setOnClickListener {
                SPUtil.putBoolean("isAgreePro", true)
                show.dismiss()
                applyPermissions()
            }
        } else {
            applyPermissions()
        }

    }

    private fun applyPermissions() {
        // All three permissions must already be held to skip the request. If any one is missing,
        // all three are requested under request code 100 with a rationale text.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "为了更好使用软件,我们需要您的位置和读写权限", 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        // The activity moves on only when this request granted all three permissions. A partial
        // grant also reports the rest as denied, which leads to the denial dialog.
        if (perms != null && perms.size == 3) {
            mHandler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    /** Set when the user is sent to the system settings, so that the permissions are asked again on return. */
    private var checkOnReturn = false

    /**
     * The flag is cleared before the recheck, so each trip to the settings causes one recheck. If
     * permissions are still missing, the request and possibly the denial dialog follow again.
     */
    override fun onResume() {
        super.onResume()
        if (checkOnReturn) {
            checkOnReturn = false
            applyPermissions()
        }
    }

    override fun onDestroy() {
        // A splash left within its one-second delay opens no further screen.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Joins one sentence per denied permission with no separator. Denying location and write
     * access shows both sentences one after the other, and permissions not listed add nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val stringBuffer = StringBuffer()
        for (i in perms.indices) {
            when (perms[i]) {
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    stringBuffer.append("位置权限已关闭，开启后以便您查看自己的位置")
                }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    stringBuffer.append("读取存储权限已关闭，开启后以便您使用存储相关功能")
                }
                Manifest.permission.READ_EXTERNAL_STORAGE -> {
                    stringBuffer.append("读取存储权限已关闭，开启后以便您更好使用软件")
                }
            }
        }
        val dialogBuilder = android.app.AlertDialog.Builder(this)
        dialogBuilder.setTitle("权限")
        dialogBuilder.setMessage(stringBuffer.toString())
        dialogBuilder.setCancelable(false)
        // Opens system settings; on return the permissions are checked again.
        dialogBuilder.setPositiveButton("设置") { dialog: DialogInterface?, which: Int ->
            checkOnReturn = true
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On API 9 and later, the app's own details page in the system settings is opened,
            // addressed by a package URI.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", packageName, null)
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
            }
            startActivity(intent)
        }
        // Cancelling continues to login or the main screen without the denied permissions.
        dialogBuilder.setNegativeButton("取消") { dialog, which -> checkToMain() }
        dialogBuilder.show()
    }

    /**
     * Sends a user who is not logged in to LoginActivity and a logged-in user to MainActivity,
     * then finishes the splash so that Back does not return to it.
     */
    fun checkToMain() {
        if (!UserUtils.isLogin()) {
            gotoLogin()
        } else {
            gotoMain()
        }
        finish()
    }

    fun gotoLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))
        finish()
    }

    fun gotoMain() {
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }

}
