/*
 * Lists the account books in a recycler screen and keeps that list current: each load asks
 * AccountBookDal for the books and puts the result into the adapter. onCreate registers with the
 * default EventBus, sets up the immersive bar and toolbar, then does the first load. After that,
 * any book create, update, delete or switch event repeats the load on the main thread. The
 * toolbar's add item opens the book creation screen rather than editing here, so a new book shows
 * up through the create event. onDestroy unregisters from the bus.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.event.BookCreateEvent
import com.talroro.jizhang.event.BookDeleteEvent
import com.talroro.jizhang.event.BookSwitchEvent
import com.talroro.jizhang.event.BookUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookManageActivity : BaseRecyclerRefreshActivity() {

    override val adapter: RecyclerAdapterDefault = RecyclerAdapterDefault()
    /**
     * Overrides the base class flag with true, so this list is reloaded only through updateSource.
     */
    override var disableRefresh: Boolean = true

    companion object {
        @Deprecated("")
        private val tagString = BookManageActivity::class.java.name
    }

    /**
     * Assigns the callback's result as the adapter's whole list; every event handler below ends up
     * here.
     */
    private fun updateSource() {
        AccountBookDal.getSourceForBookManage {
            adapter.list = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity and keeps calling its handlers.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).run {
            MisUtil.setupImmersionBar(this)
            init()
        }
        setupUI()
        bindActions()
        updateSource()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.book_manage)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_book_manage_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returns true so the add item is not passed on to the base class as well.
            R.id.tool_add -> {
                ActivityUtil.startCreateBookActivity()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindActions() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookCreate(event: BookCreateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUpdate(event: BookUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookDelete(event: BookDeleteEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookSwitch(event: BookSwitchEvent) {
        updateSource()
    }

}
