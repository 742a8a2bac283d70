/*
 * Creates a new account book or renames an existing one, depending on whether the launching intent
 * carried a "bookJson" extra. onCreate parses that extra before building the UI, because setupUI
 * and the click handler both branch on isEditingBook. Typing toggles the finish button's style. A
 * click validates the trimmed name, then on a background thread checks the name is unique, writes
 * through AccountBookDal and calls OperationLogDal.uploadPendingLogs. Back on the main thread it
 * posts BookUpdateEvent or BookCreateEvent and closes the screen.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateBookBinding
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.event.BookCreateEvent
import com.talroro.jizhang.event.BookUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus

/**
 * 新建账本
 */
class CreateBookActivity : BaseActivity() {

    private companion object {
        private val tagString = CreateBookActivity::class.java.name
    }

    private lateinit var bing: ActivityCreateBookBinding

    // 编辑已有账本时从 intent 中传入的原账本
    private var mOriginalBook: AccountBook? = null
    /**
     * Throws if no book was passed in, so it is only read on paths where isEditingBook is already
     * true.
     */
    private val requireOriginalBook: AccountBook
        get() = mOriginalBook!!
    private val isEditingBook: Boolean
        get() {
            return mOriginalBook != null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val extras = intent.extras

        // Must run before setupUI, otherwise the title and prefilled name would always show the
        // create mode.
        extras?.let {
            val bookJson = it.getString("bookJson")
            bookJson?.let {
                mOriginalBook = JsonUtil.transformToAccountBook(it)
            }
        }

        bing = ActivityCreateBookBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        if (isEditingBook) {
            bing.toolbar.title = "修改账本"
        } else {
            bing.toolbar.title = "新建账本"
        }
        setSupportActionBar(bing.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        if (isEditingBook) {
            bing.nameView.setText(requireOriginalBook.name)
            // The text watcher is attached only later in bindActions, so the setText above does
            // not restyle the button and it has to be enabled here.
            MisUtil.enablePrimary(bing.finishButton)
        }

        showSoftInput(bing.nameView)
    }

    private fun bindActions() {
        bing.nameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { // 在文本发生变化之前调用的方法，在此处不做具体实现内容
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) { // 文本为空时置灰完成按钮，否则启用
                // True when the text is null or only whitespace, e.g. "   " greys the button out.
                val isTextChanged = s.isNullOrBlank()
                if (isTextChanged) {
                    MisUtil.enableGray(bing.finishButton)
                } else {
                    MisUtil.enablePrimary(bing.finishButton)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        bing.finishButton.setOnClickListener { v: View? -> onFinishButtonClick() }
    }

    private fun onFinishButtonClick() {
        // Trimming happens before both checks, so "  abcdefghi " counts as 9 characters and is
        // rejected by the length limit.
        val nickname = bing.nameView.text?.trim()
        if (nickname.isNullOrBlank()) {
            MisUtil.showToast("请输入账本名称")
            return
        }
        if (nickname.length > 8) {
            MisUtil.showToast("账本名称最多支持 8 个字")
            return
        }
        // The name lookup and the writes run off the main thread. Any UI work afterwards is posted
        // back with runOnMain.
        MisUtil.runOnBackground {
            val nameRepeated = AccountBookDal.existsByName(nickname.toString())
            val createNameRepeated = !isEditingBook && nameRepeated
            // Keeping the same name while editing is not a conflict. A book named "Travel" saved
            // again as "Travel" makes existsByName return true, but the name comparison lets the
            // update go ahead.
            val updateNameRepeated = isEditingBook && nickname.toString() != requireOriginalBook.name && nameRepeated
            if (createNameRepeated || updateNameRepeated) {
                MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "账本名称已经用过了，换一个吧。")
            } else if (isEditingBook) {
                requireOriginalBook.name = nickname.toString()
                requireOriginalBook.updateTime = DateTimeUtil.getCurrentTimeMillis()
                // If the edited book is the active one, the cached current book is replaced so it
                // carries the new name.
                if (AccountBookDal.requireCurrentId == requireOriginalBook.id) {
                    AccountBookDal.current = requireOriginalBook
                }
                AccountBookDal.update(requireOriginalBook)
                OperationLogDal.uploadPendingLogs()
                // The event is posted before finish so listeners can refresh their lists with the
                // changed book.
                MisUtil.runOnMain {
                    hideSoftInput()
                    EventBus.getDefault().post(BookUpdateEvent(requireOriginalBook))
                    finish()
                }
            } else {
                val book = AccountBook()
                book.name = nickname.toString()
                book.userId = UserDal.requireLoginUserId
                book.type = 2
                AccountBookDal.insert(book)
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    hideSoftInput()
                    EventBus.getDefault().post(BookCreateEvent(book))
                    finish()
                }
            }
        }
    }
}
