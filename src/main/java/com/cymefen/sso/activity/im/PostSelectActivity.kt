/*
 * Shows a grid of posts, lets the user pick one and saves the choice. onCreate sets up the grid
 * and asks UserInfoPresent for the list. Results come back through callSuccessViewLogic and
 * callFailedViewLogic, keyed by type: 20010 for the list and 20011 for the save. curData holds the
 * picked item between the confirm click and the save callback, which returns its name and postid
 * and closes the screen.
 */
package com.cymefen.sso.activity.im

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cymefen.sso.R
import com.cymefen.sso.bean.login.UserPostBean
import com.cymefen.sso.common.base.BaseViewLayerInterface
import com.cymefen.sso.common.base.IBaseActivity
import com.cymefen.sso.common.present.UserInfoPresent
import com.cymefen.sso.utils.LogUtil
import com.cymefen.sso.utils.ToastUtil
import com.cymefen.sso.utils.evlavik.GlideUtils
import kotlinx.android.synthetic.main.activity_post_select.*

class PostSelectActivity : IBaseActivity(), BaseViewLayerInterface {

    private var userInfoPresent: UserInfoPresent? = null

    // Stays null until a non-empty list arrives; the confirm button reads null as data not yet
    // loaded.
    private var postBeanList: List<UserPostBean.DataBean>? = null

    // Set on confirm before the save request, so the 20011 success handler can read its name and
    // postid.
    private var curData: UserPostBean.DataBean? = null

    // Built while postBeanList is still null, so rows appear only after initAdapter passes in the
    // loaded list.
    private val adapter = object : BaseQuickAdapter<UserPostBean.DataBean, BaseViewHolder>(R.layout.layout_post_select_item, postBeanList) {

        // Adapter position of the chosen row, or -1 when none is chosen.
        private var curPosition = -1

        override fun convert(helper: BaseViewHolder, item: UserPostBean.DataBean?) {
            item?.let {
                if (curPosition == helper.adapterPosition) {
                    helper.setGone(R.id.img_hint, true)
                } else {
                    helper.setGone(R.id.img_hint, false)
                }
                helper.setText(R.id.tv, it.name)
                GlideUtils.circleImg(helper.getView<View>(R.id.img) as ImageView,it.img )
            }
        }

        fun setCurPosition(position: Int) {
            curPosition = position
            // Rebinds every row, so the hint marker leaves the old row and shows on the new one.
            notifyDataSetChanged()
        }

        fun getCurPosition(): Int {
            return curPosition
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_select)
        if (userInfoPresent == null) {
            userInfoPresent = UserInfoPresent(this)
        }

        rv.layoutManager = GridLayoutManager(this, 3,  GridLayoutManager.VERTICAL, false)
        rv.adapter = adapter
        userInfoPresent!!.getUserPost(this)

        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, i ->
            adapter.setCurPosition(i)
        }

        //确定按钮
        btn.setOnClickListener {
            if (postBeanList == null) {
                ToastUtil.i(this@PostSelectActivity, "请等待岗位数据获取完成")
                return@setOnClickListener
            }
            if (adapter.getCurPosition() == -1) {
                ToastUtil.i(this@PostSelectActivity, "请选择岗位")
                return@setOnClickListener
            }
            // Adapter positions map straight into postBeanList because that same list was passed
            // to setNewData.
            curData = postBeanList!![adapter.getCurPosition()]
            userInfoPresent!!.insertUserPost(this@PostSelectActivity, curData!!.postid.toString())
        }


        //防止点击穿透
        layout.setOnClickListener { }

        //点击空白区域关闭
        root.setOnClickListener { finish() }
    }


    override fun callFailedViewLogic(o: String?, type: Int) {
        when (type) {
            20010 -> {

                ToastUtil.i(this, "岗位获取失败")
                // With no list there is nothing to choose, so the screen closes.
                finish()
            }
            20011 -> {

                LogUtil.d(o?.toString() ?: "更换岗位失败")
                ToastUtil.i(this, "选择岗位失败，请稍后重试")

            }
            else -> {
            }
        }
    }

    override fun callSuccessViewLogic(o: Any?, type: Int) {
        when (type) {
            20010 -> {
                val bean  = o as UserPostBean?
                val data = bean?.data
                // A missing or empty list is ignored, so postBeanList stays null and confirm keeps
                // asking the user to wait.
                if (null != bean && null != data && data.size > 0) {
                    this.postBeanList = data
                    initAdapter()
                }
            }
            20011 -> {

                val intent = Intent()
                // Result code 1 returns the chosen post's name and postid to the calling screen.
                setResult(1, intent.putExtra("postName", curData!!.name)
                        .putExtra("postid", curData!!.postid))
                finish()

            }
            else -> {
            }
        }
    }

    private fun initAdapter() {
        adapter.setNewData(postBeanList)
    }

    override fun callSuccessViewLogic(o: Any, type: Int, select: Int) {

    }


    // The back key does nothing; the screen closes only on a tap outside the content or after a
    // successful save.
    override fun onBackPressed() {
        //不能直接返回
    }
}
