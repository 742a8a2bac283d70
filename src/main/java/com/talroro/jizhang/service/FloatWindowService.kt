/*
 * Shows a full-screen overlay on top of other apps in which the user confirms a pay, income or
 * transfer bill prefilled from AutoBillViewModel, then saves it. The window is built or torn down
 * as AutoBillViewModel.showWindow emits true or false. Building it runs in this order: showWindow
 * inflates and attaches the view, setupUI wires the pager and inputs, bind copies the prefilled
 * values, and bindActions installs the listeners. The page bindings come from the pager adapter in
 * setupPages. Saving fills the Bill of the visible page and writes it on a background thread, and
 * removeWindow detaches the view and clears the draft through resetData.
 */
package com.talroro.jizhang.service

import android.Manifest
import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.ImageView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.PagerAdapterAutoBill
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.FloatAutoBillBinding
import com.talroro.jizhang.databinding.ViewAutoBillIncomeBinding
import com.talroro.jizhang.databinding.ViewAutoBillPayBinding
import com.talroro.jizhang.databinding.ViewAutoBillTransferBinding
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.entity.AutoBillNo
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.enum_.AutoBillPagerEnum
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.BookChooseModel
import com.talroro.jizhang.model.ImageCellModel
import com.talroro.jizhang.model.ImageFolderModel
import com.talroro.jizhang.model.PopupMenuDefaultModel
import com.talroro.jizhang.ui.view.CategoryView
import com.talroro.jizhang.ui.view.PopupMenuView
import com.talroro.jizhang.util.Arith
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.OSSUtil
import com.talroro.jizhang.util.SettingUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewmodel.AutoBillViewModel
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.io.FilenameFilter

import org.joda.time.DateTime

/**
 * As a LifecycleService this class is its own LifecycleOwner, so the observer registered in
 * initObserve stops receiving values once the service is destroyed.
 */
class FloatWindowService : LifecycleService() {

    internal companion object {
        /**
         * Used both as the log tag and as the page name passed to MobclickAgent.onPageStart and
         * onPageEnd.
         */
        val tagString: String = FloatWindowService::class.java.simpleName
    }

    /**
     * Millisecond timestamp of the bill's day. bind takes it from the view model and the date
     * picker replaces it. At save time getDateTimeResult overlays the chosen hour and minute on
     * it.
     */
    private var createTime: Long = 0
    
    /**
     * Pending date from the date picker. A tempYear of 0 means nothing has been picked since the
     * last confirm or cancel. tempMonth is stored 1-based, one more than the picker's month.
     */
    private var tempYear: Int = 0
    private var tempMonth: Int = 0
    private var tempDay: Int = 0
    /**
     * The chosen time of day. Both stay null until setupTimeView first fills them from createTime
     * or the time picker confirms, and resetData nulls them again.
     */
    private var hourOfDay: Int? = null
    private var minuteOfHour: Int? = null

    /**
     * Written by showTip and removeTip. Only tipShowCount decides whether a delayed auto-dismiss
     * still applies.
     */
    private var tipLayoutOnTop = false
    private var tipShowCount = 0
    
    /**
     * These values match the pager positions and are compared with bing.pager.currentItem to
     * decide which bill the create button saves.
     */
    private var pagePay = 0
    private val pageIncome = 1
    private val pageTransfer = 2

    /**
     * Recomputed by updateKeyDoneMaybeTransferAmountUI. It is true only when the amount text is
     * non-empty and parses to a non-zero value, and doDonePay and doDoneIncome refuse to save
     * otherwise.
     */
    private var isFinishValid = false

    /**
     * Toggled by the reim button and copied into the pay bill only. Income and transfer bills
     * ignore it.
     */
    private var shouldReim = false

    private var initialIndex = pagePay
    
    /**
     * Draft bills, one per page. Asset choices are written into them as the user picks. Saving
     * fills in the remaining fields of the visible page's bill, and resetData replaces all three
     * when the window is removed.
     */
    private var payBill = Bill()
    private var incomeBill = Bill()
    private var transferBill = Bill()
    /**
     * The two ends of a transfer. Each is null until chosen, and doDoneTransfer requires both.
     */
    var fromAssetModel: AssetDefaultModel? = null
    var toAssetModel: AssetDefaultModel? = null
    /**
     * Derived by updateKeyDoneMaybeTransferAmountUI while the transfer page is visible. fromAmount
     * is the typed amount, and toAmount is amount minus serviceCharge plus discount, or 0 when
     * that result is not positive.
     */
    var fromAmount: Double = 0.0
    var toAmount: Double = 0.0
    var serviceCharge: Double = 0.0

    /**
     * Pending time from the time picker. A value of -1 means the picker has not changed since it
     * was last confirmed or cancelled.
     */
    private var tempHour = -1
    private var tempMinute = -1

    /**
     * Label colours. The grey one marks an unset field and the black one marks a field with a
     * chosen value.
     */
    private val toolDefaultTitleColor = MisUtil.getColor(R.color.colorGrayText)
    private val toolHighlightTitleColor = MisUtil.getColor(R.color.colorBlackText)

    /**
     * Non-null while an overlay is built and attached. showWindow returns early while it is set,
     * which keeps a single overlay, and removeWindow clears it.
     */
    private var floatRootView: View? = null
    /**
     * True while the content panel is raised. A tap on the dimmed root toggles it, and the layout
     * listener keeps re-raising the panel while it is true.
     */
    private var contentLayoutOnTop = false
    /**
     * Reassigned on every inflation in showWindow. Methods that use it before the first show throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var bing: FloatAutoBillBinding
    /**
     * Page bindings taken from the pager adapter in setupPages. Check setupBingsFinished before
     * touching them from code that can run earlier.
     */
    private lateinit var payBing:  ViewAutoBillPayBinding
    private lateinit var incomeBing: ViewAutoBillIncomeBinding
    private lateinit var transferBing: ViewAutoBillTransferBinding

    private lateinit var pagerAdapter: PagerAdapterAutoBill
    
    private lateinit var windowManager: WindowManager


    /**
     * Each popup field is non-null only while that popup is on screen. The click handlers return
     * early while a popup is set, so a double tap cannot stack two popups.
     */
    private var mAssetPopupMenu: PopupMenuView? = null
    private var mAccountBookPopupMenu: PopupMenuView? = null
    private var mImagePopupMenu: PopupMenuView? = null

    /**
     * Id of the account book the bill is saved into. bind sets it from the current book or the
     * view model, and the book popup can change it.
     */
    internal var chosenBookId = ""
    internal lateinit var appContext: Context

    /**
     * Filled by getImagesAndFolderList, which replaces their contents on the main thread. The map
     * is keyed by absolute folder path and holds bare file names, while allImagesList holds full
     * paths.
     */
    private val imageFolderList = mutableListOf<ImageFolderModel>()
    private val folderImagesMap = mutableMapOf<String, List<String>>()
    private val allImagesList = mutableListOf<String>()
    /**
     * Track the folder with the most matching files. maxSizeFolder is lateinit and is assigned
     * only when at least one folder lists one or more files.
     */
    private lateinit var maxSizeFolder: ImageFolderModel
    private var maxPicSize: Int = 0
    /**
     * A single adapter serves both the folder list and the image grid. The consumer branches on
     * the type of the tapped item: an image starts an upload and a folder opens its images.
     */
    private val recyclerAdapter = RecyclerAdapterDefault(consumer = { target ->

        if (target is ImageCellModel) {
            onSelectImageCellModel(target)
        } else if (target is ImageFolderModel) {
            onSelectImageFolderModel(target)
        }
    })

    /**
     * The most recently started upload, cancelled in onDestroy if it is still running.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null
    /**
     * Holds the URL of the uploaded image, or null when there is no image.
     */
    internal var imageUrl: String? = null

    /**
     * These three checks read the pager's current item, so they follow the visible page and need
     * bing to be bound.
     */
    private fun isCreatingPayBill(): Boolean {

        return bing.pager.currentItem == pagePay
    }
    private fun isCreatingIncomeBill(): Boolean {

        return bing.pager.currentItem == pageIncome
    }
    private fun isCreatingTransferBill(): Boolean {

        return bing.pager.currentItem == pageTransfer
    }

    /**
     * The object key is the MD5 of the file content plus ".jpeg", so the same picture always maps
     * to the same key in the "gs-jz" bucket. imageUrl receives the image URL built from this key,
     * as on the create screen. On failure imageUrl keeps its previous value.
     */
    private fun onSelectImageCellModel(model: ImageCellModel) {
        val file = File(model.path)
        // The picker closes before the upload starts. The label only changes once a callback posts
        // back to the main thread.
        removeImagePicker()
        val objectKey = "${MD5.calculateMD5(file)}.jpeg"
        // Uploads the file at model.path under objectKey. Picking the same picture twice therefore
        // writes the same object again.
        val put = PutObjectRequest("gs-jz", objectKey, model.path)
        uploadTask = OSSUtil.ossClient.asyncPutObject(put, object:
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // imageUrl and the label are updated only inside runOnMain, so the view is touched
                // on the main thread whichever thread runs the callback.
                MisUtil.runOnMain {
                    imageUrl = "https://images.example/$objectKey"
                    setupImageView()
                }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // A failure only logs and refreshes the label from the current imageUrl, so a
                // previously uploaded image stays attached.
                MisUtil.log(tagString, "onFailure")
                MisUtil.runOnMain {
                    setupImageView()
                }
            }
        })
    }

    private fun onSelectImageFolderModel(model: ImageFolderModel) {
        // Replaces the folder list with that folder's images in a three-column grid.
        imagePickerShowImages(model)
    }

    override fun onCreate() {
        super.onCreate()
        // The base context serves views, popups, permission-free lookups and Glide for the rest of
        // the service's life.
        appContext = baseContext

        // Observation starts at creation, so every later show or hide emission reaches this
        // service.
        initObserve()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // START_STICKY asks the system to recreate the service after it is killed, so the observer
        // comes back.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops an image upload that is still in flight when the service goes away.
        uploadTask?.cancel()
    }

    private fun initObserve() {
        // True builds and attaches the overlay, and false detaches it and clears the draft.
        AutoBillViewModel.showWindow.observe(this, Observer { show ->

            if (show) {
                doShowWindowActions()
            } else {
                removeWindow()
            }
        })
    }

    /**
     * Synchronized on the service instance. The window is attached before the gallery scan starts,
     * and the recognition error is shown only when no amount was found, as a tip that stays until
     * closed.
     */
    @Synchronized private fun doShowWindowActions() {
        try {
            showWindow()

            getImagesAndFolderList()

            val vm = AutoBillViewModel
            if (vm.amount == 0.0 && vm.errorMsg.isNotBlank()) {
                showTip(vm.errorMsg, false)
            }
        } catch (e: WindowManager.BadTokenException) {
            MisUtil.showSystemToast(appContext, "一飞：没有【显示在其他应用的上层】权限，请确认。")
            otherReasonCancel()
        }
    }

    private fun getImagesAndFolderList() {

        // Without read permission the scan is skipped silently. The picker then shows whatever the
        // lists already hold, which is nothing on a first show.
        val permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            Log.d(tagString, "没有 READ_EXTERNAL_STORAGE 权限")
            return
        }
        MisUtil.runOnBackground {
            // Start from empty lists so a repeated show does not duplicate entries
            val allImagesList = mutableListOf<String>()
            val imageFolderList = mutableListOf<ImageFolderModel>()
            val folderImagesMap = mutableMapOf<String, List<String>>()
            // maxPicSize is reset before the scan so the largest-folder search starts from zero on
            // every show.
            maxPicSize = 0

            val imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cr: ContentResolver? = contentResolver
            // Asks MediaStore for rows whose mime type is one of the three listed, newest
            // DATE_TAKEN first. The first row seen in each folder therefore becomes its cover.
            val cursor = cr?.query(
                imgUri,
                null,
                "mime_type=? or mime_type=? or mime_type=?", arrayOf(
                    "image/jpeg",
                    "image/png",
                    "image/jpg"
                ),
                MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )

            // A null cursor leaves the three local lists empty, and the empty lists are still
            // published below.
            if (cursor != null) {
                // Holds the directories already turned into folders, so each directory produces
                // one ImageFolderModel however many rows it has.
                val mDirPaths = HashSet<String>()

                try {
                    while (cursor.moveToNext()) {
                        val path =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                        // Rows whose path has no parent directory are skipped entirely and are not
                        // counted in allImagesList either.
                        val parentFile = File(path).parentFile ?: continue
                        val dirPath = parentFile.absolutePath
                        val folderName = parentFile.name

                        if (path.isNotBlank()) {
                            allImagesList.add(path)
                        }

                        if (mDirPaths.contains(dirPath)) {
                            continue
                        } else {
                            mDirPaths.add(dirPath)
                            val folder = ImageFolderModel()
                            folder.firstImagePath = path
                            folder.path = dirPath
                            folder.name = folderName
                            var picSize: List<String>? = null
                            try {
                                // The folder's size comes from listing the directory with
                                // getImageFilter rather than from counting cursor rows. It can
                                // therefore include files MediaStore did not return, or miss files
                                // it did.
                                picSize = parentFile.list(getImageFilter())
                                    ?.toList()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (picSize != null) {
                                //获取每个文件夹下的图片数量
                                folder.count = picSize.size
                                // A folder is kept only when its listing succeeded. Its map entry
                                // is added at the same moment, which imagePickerShowImages relies
                                // on when it looks the folder up.
                                imageFolderList.add(folder)

                                folderImagesMap[folder.path] = picSize

                                // Strictly greater, so on a tie the folder met earlier in the
                                // newest-first scan stays the largest. For example, folders of 12,
                                // 30 and 30 files keep the first 30-file folder.
                                if (picSize.size > maxPicSize) {
                                    maxPicSize = picSize.size
                                    maxSizeFolder = folder
                                }
                            }
                        }

                    }
                } finally {
                    cursor.close()
                }

                if (allImagesList.isNotEmpty()) {
                    // The All images entry goes to index 0. Its cover is the newest image and its
                    // count is the number of rows kept, so 40 rows across 3 directories give an
                    // entry of 40 above the 3 folders. No path is set on it.
                    val allImages = ImageFolderModel()
                    allImages.firstImagePath = allImagesList.first()
                    allImages.count = allImagesList.size
                    allImages.name = MisUtil.getString(R.string.all_images)
                    imageFolderList.add(0, allImages)
                }
            }
            // The shared lists are replaced on the main thread, where the picker reads them.
            MisUtil.runOnMain {
                this@FloatWindowService.allImagesList.clear()
                this@FloatWindowService.allImagesList.addAll(allImagesList)
                this@FloatWindowService.imageFolderList.clear()
                this@FloatWindowService.imageFolderList.addAll(imageFolderList)
                this@FloatWindowService.folderImagesMap.clear()
                this@FloatWindowService.folderImagesMap.putAll(folderImagesMap)
            }
        }
    }

    /**
     * The window's visible display frame excludes the area covered by the soft keyboard, so its
     * height shrinks while the keyboard is open.
     */
    private fun getViewVisibleHeight(root: View): Int {
        val r = Rect()
        root.getWindowVisibleDisplayFrame(r)
        return r.height()
    }

    @Synchronized private fun showWindow() {

        // Analytics runs only after the terms were agreed. removeWindow applies the same check
        // before onPageEnd.
        if (DataUtil.fetchTermsAgreed()) {
            MobclickAgent.onPageStart(tagString)
        }

        if (floatRootView != null) return

        windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (floatRootView == null) { // 初始化悬浮窗口
            // The service context carries no app theme, so inflating through a ContextThemeWrapper
            // with AppTheme gives the layout's widgets their themed attributes.
            val wrapper = ContextThemeWrapper(this, R.style.AppTheme)
            floatRootView = LayoutInflater.from(wrapper).inflate(R.layout.float_auto_bill, null)
            bing = FloatAutoBillBinding.bind(floatRootView!!)


            // setupUI runs once per inflation because each removal drops the view and a later show
            // inflates a fresh one.
            setupUI()
        }

        // A freshly inflated view has no parent, so this return only matters if the same view is
        // already attached.
        if (floatRootView!!.parent != null) {
            return
        }
        val layoutParams = WindowManager.LayoutParams()

        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, and older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android 9 and later the overlay may extend into the display cutout on the
                // short edges.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // Only FLAG_LAYOUT_IN_SCREEN is set, so the window stays focusable and the EditText fields
        // can open the soft keyboard.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.format = PixelFormat.TRANSPARENT
        // This is where a missing overlay permission raises BadTokenException. The exception
        // propagates to doShowWindowActions.
        windowManager.addView(floatRootView, layoutParams)

        // The content counts as raised from the start, so layout passes raise it until the user
        // lowers it with a tap outside.
        contentLayoutOnTop = true
        // The panel is raised after a short delay rather than at once.
        MisUtil.runOnMainDelayed(0.1) { animateInContentLayout() }
        // Runs on every layout pass of the root, which includes the keyboard opening and closing.
        bing.rootFrameLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleHeight = getViewVisibleHeight(bing.rootFrameLayout)
            // rootViewVisibleHeight remembers the tallest frame seen. The gap between that height
            // and the current one is taken as the keyboard height.
            if (visibleHeight > rootViewVisibleHeight) {
                rootViewVisibleHeight = visibleHeight
            }
            val keyboardHeight = rootViewVisibleHeight - visibleHeight
            // A gap above one fifth of the screen counts as an open keyboard. On a 2000 px screen
            // with a tallest frame of 1900 and a current frame of 1100, the gap is 800, which
            // exceeds 400, so the panel rises by its height plus margin plus 800.
            if (keyboardHeight > MisUtil.getScreenHeight(appContext) / 5) {
                MisUtil.log(tagString, "软键盘弹出：$rootViewVisibleHeight, $visibleHeight")
                animateInContentLayout(keyboardHeight)
            } else {
                MisUtil.log(tagString, "软键盘消失: $rootViewVisibleHeight, $visibleHeight")
                // When the keyboard closes, the panel drops back to the plain raised position,
                // unless the user has lowered it.
                if (contentLayoutOnTop) animateInContentLayout()
            }
        }

        // bind runs after the view is attached and the listeners exist, so its prefilled values
        // and the page selection land on a live window.
        bind()

    }

    /**
     * The tallest visible height seen so far. It is not reset when the window is removed, so it
     * carries over to later shows.
     */
    private var rootViewVisibleHeight = 0

    private fun setupUI() {

        pagerAdapter = PagerAdapterAutoBill(appContext)
        pagerAdapter.floatWindowService = this
        bing.pager.adapter = pagerAdapter
        // Keeping as many offscreen pages as there are AutoBillPagerEnum values keeps every page
        // alive, so their bindings stay valid while the user swipes.
        bing.pager.offscreenPageLimit = AutoBillPagerEnum.values().size

        bing.pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                MisUtil.log(tagString, "action - onPageSelected $position")
                // Every page change refreshes which toolbar fields are visible for that bill type.
                onSelectPage(position)
            }
        })

        // The picker list shares the service-wide adapter, whose list is swapped between images
        // and folders.
        bing.imagePickerRecyclerView.adapter = recyclerAdapter

        // The amount, service charge and discount fields all take MoneyInputFilter and a decimal
        // number keyboard.
        bing.amountView.filters = arrayOf(MoneyInputFilter())
        bing.amountView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bing.serviceChargeView.filters = arrayOf(MoneyInputFilter())
        bing.serviceChargeView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        bing.discountView.filters =  arrayOf(MoneyInputFilter())
        bing.discountView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    internal fun setupImageView() {
        // The local copy lets the null check smart-cast, because the property can change from
        // other code.
        val imageUrl = imageUrl
        if (imageUrl != null) {
            // The label shows the URL cut by StrUtil.toMaxString to 10, in the highlight colour.
            // Without an image it shows the plain label in grey.
            val imageName = StrUtil.toMaxString(imageUrl, 10)
            bing.imageView.text = "图片：$imageName"
            bing.imageView.setTextColor(toolHighlightTitleColor)
        } else {
            bing.imageView.text = "图片"
            bing.imageView.setTextColor(toolDefaultTitleColor)
        }
    }

    /**
     * Both branches set the same text, and only the highlight styling tells the two states apart.
     */
    private fun setupReimView() {
        if (shouldReim) {
            bing.reimView.text = getString(R.string.reim)
            MisUtil.setupAnimateButtonHighlight(bing.reimView)
        } else {
            bing.reimView.text = getString(R.string.reim)
            MisUtil.setupAnimateButtonDefault(bing.reimView)
        }
    }

    private fun imagePickerShowImages(folderModel: ImageFolderModel? = null) {
        // A three-column grid is used for images, while the folder button switches the same
        // RecyclerView to a vertical list.
        bing.imagePickerRecyclerView.layoutManager =  GridLayoutManager(appContext, 3)

        var path = ""
        var imagesList: List<String>
        // A folder with an empty path, or no folder at all, falls back to allImagesList, which
        // already holds full paths.
        if (folderModel != null && folderModel.path.isNotEmpty()) {
            bing.imagePickerFolderView.text = folderModel.name
            // The lookup asserts non-null. Every folder in imageFolderList with a path was put in
            // folderImagesMap in the same step, so a tapped folder is expected to be found.
            imagesList = folderImagesMap[folderModel.path]!!
            // The map holds bare file names, so the folder path plus a slash is prefixed. A folder
            // path A with file b.jpg gives A/b.jpg.
            path = folderModel.path + "/"
        } else {
            bing.imagePickerFolderView.text = MisUtil.getString(R.string.all_images)
            imagesList = allImagesList
        }

        val cellModelList = mutableListOf<ImageCellModel>()
        imagesList.forEach { imagePath ->
            val model = ImageCellModel()
            model.path = path + imagePath
            cellModelList.add(model)
        }

        recyclerAdapter.list = cellModelList
    }

    /**
     * The transfer page hides the asset, reimbursement and tag buttons and shows the service
     * charge and discount fields. The pay and income pages reverse this.
     */
    private fun onSelectPage(pageNumber: Int) {
        if (pageNumber == pageTransfer) {
            bing.assetView.visibility = View.GONE
            bing.reimView.visibility = View.GONE
            bing.tagView.visibility = View.GONE
            bing.serviceChargeView.visibility = View.VISIBLE
            bing.discountView.visibility = View.VISIBLE

            updateKeyDoneMaybeTransferAmountUI()
        } else {
            bing.assetView.visibility = View.VISIBLE
            bing.tagView.visibility = View.GONE
            bing.serviceChargeView.visibility = View.GONE
            bing.discountView.visibility = View.GONE

            // The reimbursement button appears only on the pay page, and only when the stored
            // setting allows reimbursement during bill creation.
            if (pageNumber == pagePay && DataUtil.fetchReimInCreateBillFlag()) {
                bing.reimView.visibility = View.VISIBLE
            } else {
                bing.reimView.visibility = View.GONE
            }
        }
    }

    /**
     * Set once setupPages has assigned payBing, incomeBing and transferBing. Code that may run
     * earlier checks it before touching those bindings.
     */
    private var setupBingsFinished = false

    /**
     * Takes the page bindings from the pager adapter, fills both category grids, wires the
     * transfer asset pickers and applies the view model's transfer prefills.
     */
    fun setupPages() {
        payBing = pagerAdapter.payBing
        incomeBing = pagerAdapter.incomeBing
        transferBing = pagerAdapter.transferBing

        setupBingsFinished = true
        
        MisUtil.log(tagString, payBing.scrollView.toString())

        // Type 1 categories fill the pay grid and type 2 the income grid. The first category
        // starts highlighted, and adding the last one triggers highlighting of the view model's
        // categoryId.
        CategoryDal.getCategories(1) {
            it.forEachIndexed(action = { index, category ->
                when (index) {
                    0 -> { addViewToPayGrid(category, isHighlight = true) }
                    it.size - 1 -> addViewToPayGrid(category, isLast = true)
                    else -> addViewToPayGrid(category)
                }
            })
        }

        CategoryDal.getCategories(2) {
            it.forEachIndexed(action = { index, category ->
                when (index) {
                    0 -> { addViewToIncomeGrid(category, isHighlight = true) }
                    it.size - 1 -> addViewToIncomeGrid(category, isLast = true)
                    else -> addViewToIncomeGrid(category)
                }
            })
        }

        transferBing.fromAssetLayout.setOnClickListener {
            MisUtil.log(tagString, "action - fromAssetLayout clicked")
            // Tapping a transfer side opens the asset popup anchored to that side, and the chosen
            // asset goes to the matching end.
            onAssetViewClick("请选择转出账户", transferBing.fromAssetLayout) {
                onAssetModelSelected(it, true)
            }
        }

        transferBing.toAssetLayout.setOnClickListener {
            MisUtil.log(tagString, "action - toAssetLayout clicked")
            onAssetViewClick("请选择转入账户", transferBing.toAssetLayout) {
                onAssetModelSelected(it, false)
            }
        }

        val vm = AutoBillViewModel

        // The service charge prefill applies only when the transfer page is the one showing while
        // pages are set up. A positive value is written into the field and shown highlighted.
        if (isCreatingTransferBill()) {
            if (vm.serviceCharge > 0.0) {
                serviceCharge = vm.serviceCharge
                bing.serviceChargeView.setText(StrUtil.doubleOrIntFormat(serviceCharge))
                bing.serviceChargeView.setTextColor(toolHighlightTitleColor)
            }
            updateKeyDoneMaybeTransferAmountUI()
        }

        // Prefilled transfer assets are looked up by id among all assets in the background. An id
        // with no matching asset is ignored, and a match is applied on the main thread.
        if (vm.fromAssetId.isNotBlank()) {
            MisUtil.runOnBackground {
                AssetDal.getAllAssetsByUpdateTime { assets ->
                    val asset = assets.firstOrNull { it.id == vm.fromAssetId } ?: return@getAllAssetsByUpdateTime
                    MisUtil.runOnMain {
                        onAssetModelSelected(asset.toAssetDefaultModel(displayAmount = true, forPopup = true), true)
                    }
                }
            }
        }
        if (vm.toAssetId.isNotBlank()) {
            MisUtil.runOnBackground {
                AssetDal.getAllAssetsByUpdateTime { assets ->
                    val asset = assets.firstOrNull { it.id == vm.toAssetId } ?: return@getAllAssetsByUpdateTime
                    MisUtil.runOnMain {
                        onAssetModelSelected(asset.toAssetDefaultModel(displayAmount = true, forPopup = true), false)
                    }
                }
            }
        }
    }

    /**
     * The currently highlighted view in each grid. Clicking a category moves the highlight, so at
     * most one view per grid holds it.
     */
    var highlightedPayCatView: CategoryView? = null
    var highlightedIncomeCatView: CategoryView? = null

    private fun addViewToPayGrid(category: Category, isHighlight: Boolean = false, isLast: Boolean = false) {
        val view = CategoryView(appContext)
        view.bind(category)
        view.isHighlight = isHighlight
        if (isHighlight) {
            highlightedPayCatView = view
        }
        view.setOnClickListener {
            onPayCategoryViewClicked(it as CategoryView)
        }

        // Gravity FILL with column weight 1 makes the grid columns share the width equally.
        val params = GridLayout.LayoutParams()
        params.setGravity(Gravity.FILL)
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)

        view.layoutParams = params

        // The view is added to the grid inside runOnMain, because view hierarchy changes belong on
        // the main thread.
        MisUtil.runOnMain {
            payBing.gridLayout.addView(view)
            if (isLast) {
                highlightPayCategory(AutoBillViewModel.categoryId)
            }
        }
    }

    /**
     * Clears the old highlight before setting the new one, keeping a single highlighted pay
     * category.
     */
    private fun onPayCategoryViewClicked(view: CategoryView) {
        highlightedPayCatView?.isHighlight = false
        view.isHighlight = true

        highlightedPayCatView = view
    }

    /**
     * Mirrors addViewToPayGrid for the income grid.
     */
    private fun addViewToIncomeGrid(category: Category, isHighlight: Boolean = false, isLast: Boolean = false) {
        val view = CategoryView(appContext)
        view.bind(category)
        view.isHighlight = isHighlight
        if (isHighlight) {
            highlightedIncomeCatView = view
        }
        view.setOnClickListener {
            onIncomeCategoryViewClicked(it as CategoryView)
        }

        val params = GridLayout.LayoutParams()
        params.setGravity(Gravity.FILL)
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)

        view.layoutParams = params

        MisUtil.runOnMain {
            incomeBing.gridLayout.addView(view)
            if (isLast) {
                highlightIncomeCategory(AutoBillViewModel.categoryId)
            }
        }
    }

    /**
     * Clears the old highlight before setting the new one, keeping a single highlighted income
     * category.
     */
    private fun onIncomeCategoryViewClicked(view: CategoryView) {
        highlightedIncomeCatView?.isHighlight = false
        view.isHighlight = true

        highlightedIncomeCatView = view
    }

    /**
     * Does nothing until setupPages has run. Otherwise it highlights the grid child whose category
     * id matches. With no match, for example when the view model's id is blank, the first category
     * keeps its default highlight.
     */
    private fun highlightPayCategory(categoryId: String) {
        if (!setupBingsFinished) {
            return
        }

        // Each child is cast to CategoryView, so the grid must hold only views added by
        // addViewToPayGrid.
        payBing.gridLayout.children.forEach { view ->
            val view = view as CategoryView
            if (view.item.id == categoryId) {
                onPayCategoryViewClicked(view)
            }
        }
    }

    private fun highlightIncomeCategory(categoryId: String) {
        if (!setupBingsFinished) {
            return
        }

        incomeBing.gridLayout.children.forEach { view ->
            val view = view as CategoryView
            if (view.item.id == categoryId) {
                onIncomeCategoryViewClicked(view)
            }
        }
    }


    /**
     * Ends the analytics page, detaches the overlay and clears the draft.
     */
    internal fun removeWindow() {
        if (DataUtil.fetchTermsAgreed()) {
            MobclickAgent.onPageEnd(tagString)
        }

        // A view has a window token only while it is attached. A window that was never attached is
        // left alone, and the draft is not reset either.
        if (floatRootView?.windowToken != null) {
            windowManager.removeView(floatRootView)
            contentLayoutOnTop = false
            floatRootView = null

            resetData()
        }
    }

    /**
     * Clears the draft so the next overlay starts empty. createTime, chosenBookId and the page
     * selection are set again by bind on the next show.
     */
    private fun resetData() {
        payBill = Bill()
        incomeBill = Bill()
        transferBill = Bill()

        imageUrl = null
        fromAssetModel = null
        toAssetModel = null
        fromAmount = 0.0
        toAmount = 0.0
        serviceCharge = 0.0
        discount = 0.0
        hourOfDay = null
        minuteOfHour = null
        tempHour = -1
        tempMinute = -1
        shouldReim = false
    }
    
    /**
     * Marks the panel raised, darkens the backdrop and slides the panel up.
     */
    private fun animateInContentLayout(keyboardHeight: Int = 0) {
        contentLayoutOnTop = true
        bing.dimLayout.setBackgroundColor(MisUtil.getColor(R.color.colorFloatBgDark))
        MisUtil.log(tagString, "animateInContentLayout")
        // The panel height is read inside post, after layout has measured it. The panel moves up
        // by its height plus the large vertical margin plus any keyboard height.
        bing.contentLayout.post {
            val offsetY =
                (bing.contentLayout.height + MisUtil.getDimensionPixelSize(R.dimen.margin_v_big) + keyboardHeight).toFloat()
            bing.contentLayout.animate()
                .translationY(-offsetY)
                .start()
        }
    }

    private fun animateOutContentLayout() {
        // Lowers the panel and lightens the backdrop. The panel then stays raised only by the tab
        // layout height plus 6 px.
        contentLayoutOnTop = false
        bing.dimLayout.setBackgroundColor(MisUtil.getColor(R.color.colorFloatBgLight))
        MisUtil.log(tagString, "animateOutContentLayout")

        // Lowering the panel also closes the pickers, previews, popups, tip and soft keyboard, so
        // nothing stays open over it.
        resetUI()

        bing.contentLayout.post {
            val offsetY = (bing.tabLayout.height + 6).toFloat()
            bing.contentLayout.animate()
                .translationY(-offsetY)
                .start()
        }
    }

    /**
     * Slides the tip down by its own height plus the status bar margin. removeTip returns it to
     * its untranslated position.
     */
    internal fun showTip(message: String, autoDismiss: Boolean = true) {
        tipLayoutOnTop = true
        tipShowCount++
        MisUtil.log(tagString, "showTip")
        bing.tipView.text = message

        bing.tipLayout.post {
            val offsetY =
                (bing.tipLayout.height + MisUtil.getDimensionPixelSize(R.dimen.margin_status_bar)).toFloat()
            bing.tipLayout.animate()
                .translationY(offsetY)
                .start()
        }
        // Each call bumps tipShowCount, and the delayed removal fires only if no newer tip
        // appeared. For example, tip A with count 1 at 0 s and tip B with count 2 at 2 s: at 3 s
        // A's check sees 1 ≠ 2 and does nothing, and B is removed at 5 s.
        if (autoDismiss) {
            val shownCount = tipShowCount
            MisUtil.runOnMainDelayed(3.0) {
                if (shownCount == tipShowCount) removeTip()
            }
        }
    }

    private fun removeTip() {
        tipLayoutOnTop = false
        MisUtil.log(tagString, "removeTip")

        bing.tipLayout.post {
            bing.tipLayout.animate()
                .translationY(0F)
                .start()
        }
    }

    /**
     * Copies the view model's prefilled bill into the window: the page, date, asset, remark, book,
     * amount and duplicate warning. Only after that does it install the listeners.
     */
    private fun bind() {
        val vm = AutoBillViewModel

        // billType 1 opens the pay page and 2 the income page. Any other value, including 0, opens
        // the transfer page.
        initialIndex =
            if (vm.billType == 1) pagePay
            else
                if (vm.billType == 2) pageIncome
                else pageTransfer

        bing.pager.currentItem = initialIndex
        bing.tabLayout.setupWithViewPager(bing.pager)

        // onSelectPage is called directly so the toolbar matches the first page even when the
        // pager dispatches no page change for it.
        onSelectPage(initialIndex)


        createTime = vm.createTime
        // Sets the date label, and through setupTimeView captures the hour and minute from
        // createTime.
        setupDateView()

        // The last used asset is the default, and a non-blank asset id from the view model
        // overrides it. An id that matches no asset leaves the asset unset.
        var assetIdSetting = ""
        val assetIdFromSp = SettingUtil.getLastUsedAssetId()
        if (assetIdFromSp.isNotEmpty()) {
            assetIdSetting = assetIdFromSp
        }

        if (vm.assetId.isNotBlank()) {
            assetIdSetting = vm.assetId
        }

        // The matching asset is found in the background and applied on the main thread through
        // onAssetModelSelected, which fills both the pay and income bills.
        MisUtil.runOnBackground {
            AssetDal.getAllAssetsByUpdateTime { assets ->
                val asset = assets.firstOrNull { it.id == assetIdSetting } ?: return@getAllAssetsByUpdateTime
                MisUtil.runOnMain {
                    onAssetModelSelected(asset.toAssetDefaultModel(displayAmount = true, forPopup = true))
                }
            }
        }

        bing.remarkView.setText(vm.remark)
        if (vm.remark.isEmpty()) {
            bing.clearRemarkView.visibility = View.GONE
        } else {
            bing.clearRemarkView.visibility = View.VISIBLE
        }

        // The current book is the default. The view model's book replaces it only when
        // AccountBookDal returns a non-blank name for that id.
        chosenBookId = DataUtil.requireCurrentBookId()
        val bookName = AccountBookDal.requireCurrentName
        bing.accountBookView.text = bookName

        if (vm.bookId.isNotBlank()) {

            val secondProvideBookName = AccountBookDal.getBookName(vm.bookId)
            if (secondProvideBookName.isNotBlank()) {
                chosenBookId = vm.bookId
                bing.accountBookView.text = secondProvideBookName
            }
        }

        val amount = vm.amount
        val amountString: String = StrUtil.doubleOrIntFormat(amount)
        // The amount watcher is installed later in bindActions, so writing the prefilled amount
        // here triggers no recalculation. Validity is computed again at save time.
        bing.amountView.setText(amountString)

        // The duplicate marker is shown when the view model reports that a bill already exists,
        // and tapping it explains why.
        if (vm.billExists) {
            bing.billExistsView.visibility = View.VISIBLE
        } else {
            bing.billExistsView.visibility = View.GONE
        }

        setupReimView()

        // Listeners go in last, so none of them react to the prefilled values.
        bindActions()
    }
    
    private fun setupDateView() {
        val date = DateTimeUtil.getDate(createTime)
        val dateString = DateTimeUtil.dateString(date, true)
        bing.dateView.text = dateString
        
        setupTimeView()
    }

    /**
     * The first call takes the hour and minute from createTime and stores them. Later date changes
     * keep whatever time was already chosen.
     */
    private fun setupTimeView() {

        if (hourOfDay != null && minuteOfHour != null) {
            bing.timeView.text = StrUtil.timeString(hourOfDay!!, minuteOfHour!!)
        } else {
            val date = DateTimeUtil.getDate(createTime)
            val time = DateTime(date)
            val hour = time.hourOfDay
            val minute = time.minuteOfHour

            bing.timeView.text = StrUtil.timeString(hour, minute)
            hourOfDay = hour
            minuteOfHour = minute
        }
    }

    private fun bindActions() {
        // A tap on the backdrop toggles the panel between raised and lowered.
        bing.rootFrameLayout.setOnClickListener {
            if (contentLayoutOnTop) {
                animateOutContentLayout()
            } else {
                animateInContentLayout()
            }
        }
        // An empty click listener makes the panel consume its own taps, so they do not reach the
        // backdrop and toggle the panel.
        bing.contentLayout.setOnClickListener { }

        bing.dateView.setOnClickListener {
            onDateViewClick()
        }

        // Tapping outside the picker only hides it and keeps any pending date.
        bing.datePickerLayout.setOnClickListener {
            removeDatePicker()
        }
        bing.datePickerCancel.setOnClickListener {
            removeDatePicker()
            tempYear = 0
        }
        // The confirm button applies a pending date, if any, and clears tempYear.
        bing.datePickerConfirm.setOnClickListener {
            removeDatePicker()
            if (tempYear != 0) {
                val dateDay = DateTimeUtil.getDate(tempYear, tempMonth, tempDay)
                val start = DateTimeUtil.getDateStartTime(dateDay)
                val secondsSinceStart = DateTimeUtil.millisecondsSinceStartOfToday()
                // The picked day's start plus the time elapsed since today's midnight keeps the
                // current clock time on the new day. The label's hour and minute do not change,
                // because setupTimeView keeps the stored time.
                val timestampMillis = start + secondsSinceStart

                MisUtil.log(tagString, "账单日期时间戳：$timestampMillis")
                createTime = timestampMillis
                setupDateView()
                tempYear = 0
            }
        }

        bing.timeView.setOnClickListener {
            onTimeViewClick()
        }
        bing.timePickerLayout.setOnClickListener {
            removeTimePicker()

        }
        bing.timePickerCancel.setOnClickListener {
            removeTimePicker()
            tempHour = -1
            tempMinute = -1
        }
        // The confirm button applies a pending time only when the picker was moved.
        bing.timePickerConfirm.setOnClickListener {
            removeTimePicker()
            if (tempHour != -1) {
                hourOfDay = tempHour
                minuteOfHour = tempMinute
                setupTimeView()
                tempHour = -1
                tempMinute = -1
            }
        }

        bing.cancelButton.setOnClickListener {
            onCancelButtonClick()
        }
        bing.createButton.setOnClickListener {
            onCreateButtonClick()
        }

        bing.tipCloseView.setOnClickListener {
            removeTip()
        }
        bing.tipLayout.setOnClickListener { }

        bing.assetView.setOnClickListener {
            onAssetViewClick("请选择账户", bing.assetView) {
                onAssetModelSelected(it)
            }
        }

        bing.reimView.setOnClickListener {
            onReimViewClick()
        }

        bing.accountBookView.setOnClickListener {
            onAccountBookViewClick() {
                // Picking a book switches chosenBookId and the label, then closes the popup.
                chosenBookId = it.id
                bing.accountBookView.text = it.name
                removeAccountBookPopupMenu()
            }
        }


        bing.imageView.setOnClickListener {
            onImageViewClick()
        }

        bing.imagePickerLayout.setOnClickListener { removeImagePicker() }
        bing.imagePreviewLayout.setOnClickListener { removeImagePreview() }

        bing.imagePickerCloseView.setOnClickListener { removeImagePicker() }
        bing.imagePickerContainer.setOnClickListener {  }

        // The folder button switches the picker to a vertical list of a copy of the folders, and
        // tapping a folder returns it to the grid.
        bing.imagePickerFolderView.setOnClickListener {
            bing.imagePickerRecyclerView.layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
            recyclerAdapter.list = imageFolderList.toMutableList()
        }

        bing.serviceChargeView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val chargePrice = s.toString()
                // An empty field counts as 0, and other text is parsed with StrUtil.safeDouble.
                // The transfer amounts are then recomputed.
                serviceCharge =
                    if (chargePrice.isNotEmpty()) StrUtil.safeDouble(chargePrice) else 0.0
                
                updateKeyDoneMaybeTransferAmountUI()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        bing.discountView.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val discountStr = s.toString()
                // An empty field counts as 0, and other text is parsed with StrUtil.safeDouble.
                // The transfer amounts are then recomputed.
                discount =
                    if (discountStr.isNotEmpty()) StrUtil.safeDouble(discountStr) else 0.0

                updateKeyDoneMaybeTransferAmountUI()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        bing.amountView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Each edit of the amount recomputes its validity and the transfer amounts.
                updateKeyDoneMaybeTransferAmountUI()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        bing.billExistsView.setOnClickListener {
            showTip("该账单之前已被识别过，并已创建了对应的一飞账单。", false)
        }

        bing.remarkView.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the remark has text.
                if (s == null || s.isEmpty()) {
                    bing.clearRemarkView.visibility = View.GONE
                } else {
                    bing.clearRemarkView.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        bing.clearRemarkView.setOnClickListener {
            bing.remarkView.text.clear()
            bing.clearRemarkView.visibility = View.GONE
        }
    }
    
    /**
     * Closes other overlays and opens the date picker at createTime's day. DateTimeUtil months are
     * 1-based and the picker's are 0-based, so the month is shifted by one in each direction.
     */
    private fun onDateViewClick() {
        resetUI()
        bing.datePickerLayout.visibility = View.VISIBLE

        val date = DateTimeUtil.getDate(createTime)
        val year = DateTimeUtil.getDateYear(date)
        val month = DateTimeUtil.getDateMonth(date) - 1
        val day = DateTimeUtil.getDateDayOfMonth(date)

        bing.datePicker.init(year, month, day) { _, y, m, d ->
            tempYear = y
            tempMonth = m + 1
            tempDay = d
        }
    }
    
    /**
     * Opens the time picker at the stored time, or at createTime's time when none is stored.
     * Picker changes go only to tempHour and tempMinute until confirm.
     */
    private fun onTimeViewClick() {
        resetUI()
        bing.timePickerLayout.visibility = View.VISIBLE

        val date = DateTimeUtil.getDate(createTime)
        val time = DateTime(date)
        var hour = time.hourOfDay
        var minute = time.minuteOfHour
        
        if (hourOfDay != null) {
            hour = hourOfDay!!
        }
        if (minuteOfHour != null) {
            minute = minuteOfHour!!
        }
        
        bing.timePicker.setHour(hour)
        bing.timePicker.setMinute(minute)
        bing.timePicker.setIs24HourView(true)

        bing.timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            tempHour = hourOfDay
            tempMinute = minute
        }
    }

    /**
     * Returns createTime unchanged when no time is stored. Otherwise it keeps createTime's date
     * and seconds and swaps in the chosen hour and minute, so 14:05:33 with 9 and 10 chosen
     * becomes 09:10:33 on the same day.
     */
    private fun getDateTimeResult(): Long {
        val hour: Int = hourOfDay ?: return createTime
        val minute: Int = minuteOfHour ?: return createTime

        val date = DateTimeUtil.getDate(createTime)
        val dateTime = DateTime(date)

        val result = dateTime.withHourOfDay(hour).withMinuteOfHour(minute).toDate()
        return DateTimeUtil.getMillisTimestamp(result)
    }
    
    private fun removeDatePicker() {
        bing.datePickerLayout.visibility = View.GONE
    }
    
    private fun removeTimePicker() {
        bing.timePickerLayout.visibility = View.GONE
    }

    private fun onAssetViewClick(popupTitle: String, anchorView: View, clickCallBack: ((model: AssetDefaultModel) -> Unit)) {
        // 避免重复点击添加多个 View
        if (mAssetPopupMenu != null) {
            return
        }

        // Other overlays close before the asset list loads.
        resetUI()

        AssetDal.getAllAssetsByUpdateTime { allAssets ->
            val models = mutableListOf<AssetDefaultModel>()
            // With no assets, a tip that stays until closed replaces the popup, and
            // mAssetPopupMenu stays null.
            if (allAssets.isEmpty()) {
                showTip("你还没有资产账户，请先去【一飞记账App - 资产】页面建一个资产账户再来记账吧。", false)
                return@getAllAssetsByUpdateTime
            }
            for (asset in allAssets) {
                models.add(asset.toAssetDefaultModel(displayAmount = true, forPopup = true))
            }

            // The popup passes the tapped asset to clickCallBack. Both callbacks in this class end
            // in onAssetModelSelected, which removes the popup.
            mAssetPopupMenu = PopupMenuView(appContext, Consumer {
                it as AssetDefaultModel
                MisUtil.log(tagString, it.name)
                clickCallBack.invoke(it)
            })
            mAssetPopupMenu?.setTitle(popupTitle)
            mAssetPopupMenu?.setOnCloseListener {
                removeAssetPopupMenu()
            }
            mAssetPopupMenu?.setAdapterList(models)

            // The popup is placed just above whichever view opened it.
            addPopupMenu(bing.rootFrameLayout, anchorView, mAssetPopupMenu!!)
        }
    }

    private fun onReimViewClick() {
        shouldReim = !shouldReim
        setupReimView()
    }

    private fun onAccountBookViewClick(clickCallBack: ((model: BookChooseModel) -> Unit)) {
        if (mAccountBookPopupMenu != null) { return }
        
        resetUI()

        // With a single book there is nothing to choose, so no popup appears.
        AccountBookDal.getAllBooksByCreateTime { allBooks ->
            if (allBooks.size == 1) { return@getAllBooksByCreateTime }

            val models = mutableListOf<BookChooseModel>()
            for (book in allBooks) {
                models.add(book.toBookChooseModel())
            }

            mAccountBookPopupMenu = PopupMenuView(appContext, Consumer {
                it as BookChooseModel
                MisUtil.log(tagString, it.name)
                clickCallBack.invoke(it)
            })
            mAccountBookPopupMenu?.setTitle("请选择账本")
            mAccountBookPopupMenu?.setOnCloseListener { removeAccountBookPopupMenu() }
            mAccountBookPopupMenu?.setAdapterList(models)

            addPopupMenu(bing.rootFrameLayout, bing.accountBookView, mAccountBookPopupMenu!!, Gravity.CENTER)
        }
    }

    /**
     * Sizes the popup from dimensions and puts its bottom at the anchor's top. CENTER centres it
     * on the anchor, START aligns the left edges, and any other gravity aligns the right edges. A
     * 600 px popup over a 200 px anchor at x 300 lands at 100, 300 or -100 respectively.
     */
    private fun addPopupMenu(rootGroup: ViewGroup, anchorView: View, popupMenu: PopupMenuView, gravity: Int = Gravity.START) {
        rootGroup.addView(popupMenu)

        val width = MisUtil.getDimensionPixelSize(R.dimen.popup_menu_view_with)
        val height = MisUtil.getDimensionPixelSize(R.dimen.popup_menu_view_height)
        val layoutParams = popupMenu.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        popupMenu.layoutParams = layoutParams

        val anchorViewRect = Rect()
        anchorView.getGlobalVisibleRect(anchorViewRect)

        popupMenu.y = (anchorViewRect.top - height).toFloat()

        when (gravity) {
            Gravity.CENTER -> {
                popupMenu.x = (anchorViewRect.left - (width - anchorView.width)/2).toFloat()
            }
            Gravity.START -> {
                popupMenu.x = anchorViewRect.left.toFloat()
            }
            else -> {
                popupMenu.x = (anchorViewRect.left - (width - anchorView.width)).toFloat()
            }
        }
    }

    /**
     * The removal runs after a delay, 0.2 s by default, and resetUI passes 0. While the delay runs
     * the field is still set, so a new tap on the same button is ignored.
     */
    private fun removeAssetPopupMenu(delayInSeconds: Double = 0.2) {
        MisUtil.runOnMainDelayed(delayInSeconds) {
            if (mAssetPopupMenu != null) {
                bing.rootFrameLayout.removeView(mAssetPopupMenu)

                mAssetPopupMenu = null
            }
        }
    }

    internal fun removeAccountBookPopupMenu(delayInSeconds: Double = 0.2) {
        MisUtil.runOnMainDelayed(delayInSeconds) {
            if (mAccountBookPopupMenu != null) {
                bing.rootFrameLayout.removeView(mAccountBookPopupMenu)

                mAccountBookPopupMenu = null
            }
        }
    }

    private fun removeImagePopupMenu(delayInSeconds: Double = 0.2) {
        MisUtil.runOnMainDelayed(delayInSeconds) {
            if (mImagePopupMenu != null) {
                bing.rootFrameLayout.removeView(mImagePopupMenu)

                mImagePopupMenu = null
            }
        }
    }

    private fun onAssetViewClickTest() {
        val view = ImageView(appContext)
        view.setImageDrawable(MisUtil.getDrawable(R.mipmap.ic_launcher))
        bing.rootFrameLayout.addView(view)

        val size = 100

        val layoutParams2 = view.layoutParams
        layoutParams2.width = 100
        layoutParams2.height = 100
        view.layoutParams = layoutParams2

        val rect = Rect()
        bing.assetView.getGlobalVisibleRect(rect)
        
        view.y = (rect.top - size).toFloat()
        view.x = rect.left.toFloat()
    }

    /**
     * Writes the asset into both the pay and income drafts, so switching between those pages keeps
     * it. Transfers use the two-argument overload instead.
     */
    internal fun onAssetModelSelected(model: AssetDefaultModel) {
        bing.assetView.text = model.name
        bing.assetView.setTextColor(toolHighlightTitleColor)
        payBill.assetId = model.id
        incomeBill.assetId = model.id

        removeAssetPopupMenu()
    }

    fun onAssetModelSelected(model: AssetDefaultModel, selectFromAsset: Boolean) {
        val isFrom = selectFromAsset
        val toModelId = toAssetModel?.id
        val fromModelId = fromAssetModel?.id
        // The new choice must differ from the opposite end. With the other end unset its id is
        // null, so any asset passes. Picking the same asset for both ends closes the popup with a
        // tip and changes nothing.
        val isDifferent = if (isFrom) model.id != toModelId else model.id != fromModelId
        if (!isDifferent) {
            removeAssetPopupMenu()
            showTip("转出账户和转入账户不能相同噢")
            return
        }

        // The balance label uses StrUtil.moneyFormat of the asset amount. The name is cut by
        // StrUtil.toMaxString to 15.
        val amountString = StrUtil.moneyFormat(model.amount)
        if (isFrom) {
            transferBing.fromAssetIconView.setImageDrawable(MisUtil.getDrawable(model.icon))
            transferBing.fromAssetNameView.text = StrUtil.toMaxString(model.name, 15)
            transferBing.fromAssetNameView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
            transferBing.fromAssetAmountView.text = "余额：$amountString"
            transferBing.fromAssetAmountView.visibility = View.VISIBLE
            fromAssetModel = model
        } else {
            transferBing.toAssetIconView.setImageDrawable(MisUtil.getDrawable(model.icon))
            transferBing.toAssetNameView.text = StrUtil.toMaxString(model.name, 15)
            transferBing.toAssetNameView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
            transferBing.toAssetAmountView.text = "余额：$amountString"
            transferBing.toAssetAmountView.visibility = View.VISIBLE
            toAssetModel = model
        }

        removeAssetPopupMenu()
        // Changing an end recomputes the transfer amounts.
        updateKeyDoneMaybeTransferAmountUI()
    }

    /**
     * Closes every overlay at once: the pickers, the preview, the tip, the popups with no delay,
     * and the keyboard of the two transfer fields.
     */
    private fun resetUI() {

        removeDatePicker()
        removeTimePicker()
        removeImagePicker()
        removeImagePreview()
        removeTip()

        removeAssetPopupMenu(0.0)
        removeAccountBookPopupMenu(0.0)
        removeImagePopupMenu(0.0)

        MisUtil.hideSoftInput(bing.serviceChargeView)
        MisUtil.hideSoftInput(bing.discountView)
    }

    private fun getImageFilter(): FilenameFilter {
        // Matching is case-sensitive on the file name's ending, so only lower-case .jpg, .png and
        // .jpeg names count.
        return FilenameFilter { _, filename ->
            if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                return@FilenameFilter true
            return@FilenameFilter false
        }
    }

    private fun onImageViewClick() {
        val permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            showTip("一飞记账没有读取系统相册的权限，请给予权限后再次尝试。", false)
            return
        }

        // With an image already attached, a popup offers view, replace and delete. Without one,
        // the picker opens directly.
        if (imageUrl != null) {
            // 避免重复点击添加多个 View
            if (mImagePopupMenu != null) {
                return
            }

            resetUI()

            MisUtil.runOnMain {
                val viewImage = MisUtil.getString(R.string.view_image)
                val uploadAgain = MisUtil.getString(R.string.upload_again)
                val deleteImage = MisUtil.getString(R.string.delete_image)

                val models = mutableListOf<PopupMenuDefaultModel>()
                val model1 = PopupMenuDefaultModel()
                val model2 = PopupMenuDefaultModel()
                val model3 = PopupMenuDefaultModel()
                model1.title = viewImage
                model2.title = uploadAgain
                model3.title = deleteImage
                models.add(model1); models.add(model2); models.add(model3)

                mImagePopupMenu = PopupMenuView(appContext, Consumer {
                    removeImagePopupMenu()
                    it as PopupMenuDefaultModel
                    MisUtil.log(tagString, it.title)
                    // The chosen action is matched by comparing the title text with the three
                    // localised strings, so those strings must stay distinct.
                    when (it.title) {
                        viewImage -> previewImage(imageUrl!!)
                        uploadAgain -> selectImage()
                        deleteImage -> {
                            imageUrl = null
                            setupImageView()
                        }
                    }
                })
                mImagePopupMenu?.setTitle("图片操作")
                mImagePopupMenu?.setOnCloseListener { removeImagePopupMenu() }
                mImagePopupMenu?.setAdapterList(models)

                addPopupMenu(bing.rootFrameLayout, bing.imageView, mImagePopupMenu!!, Gravity.END)
            }
        } else {
            selectImage()
        }
    }

    private fun selectImage() {
        resetUI()

        // The picker always opens on All images.
        imagePickerShowImages()

        bing.imagePickerLayout.visibility = View.VISIBLE
    }

    private fun removeImagePicker() {
        bing.imagePickerLayout.visibility = View.GONE
    }

    private fun previewImage(imagePath: String) {
        resetUI()
        // Glide loads the uploaded image's URL into the preview view.
        Glide.with(appContext).load(imagePath).into(bing.imagePreviewView)
        bing.imagePreviewLayout.visibility = View.VISIBLE
    }

    private fun removeImagePreview() {
        bing.imagePreviewLayout.visibility = View.GONE
    }

    /**
     * The discount typed on the transfer page. It is added back to the amount credited to the
     * target asset.
     */
    var discount: Double = 0.0

    /**
     * Recomputes isFinishValid from the amount text and, on the transfer page, shows the debit and
     * credit amounts. On an empty or zero amount it hides the transfer figures, but only after
     * setupPages has run.
     */
    private fun updateKeyDoneMaybeTransferAmountUI() {
        isFinishValid = false
        val amountString = bing.amountView.text
        val amount = StrUtil.safeDouble(amountString)
        if (amountString.isNullOrEmpty() || amount == 0.0) {
            if (isCreatingTransferBill() && setupBingsFinished) {
                transferBing.fromAssetTransferAmountView.visibility = View.GONE
                transferBing.toAssetTransferAmountView.visibility = View.GONE
            }
        } else {
            isFinishValid = true
            if (isCreatingTransferBill()) {
                transferBing.fromAssetTransferAmountView.text = "-" + amountString
                transferBing.fromAssetTransferAmountView.visibility = View.VISIBLE
                
                fromAmount = amount
                
                // The credit is amount minus serviceCharge plus discount. For example, 100 − 2 +
                // 0.5 shows +98.5. A charge of 100 gives 0, which hides the credit and sets
                // toAmount to 0, and doDoneTransfer then refuses to save.
                var toPrice = Arith.subtract(amount, serviceCharge)
                toPrice = Arith.add(toPrice, discount)
                if (toPrice > 0.0) {
                    val toPriceStr = StrUtil.doubleOrIntFormat(toPrice)
                    transferBing.toAssetTransferAmountView.text = "+" + toPriceStr
                    transferBing.toAssetTransferAmountView.visibility = View.VISIBLE
                    toAmount = toPrice
                } else {
                    transferBing.toAssetTransferAmountView.visibility = View.GONE
                    toAmount = 0.0
                }
            }
        }
    }

    /**
     * Requires a non-zero amount, an asset and a highlighted category. The first category is
     * highlighted by default, so the category tip appears only when the grid is empty. The amount
     * is read again from the text field at save time.
     */
    private fun doDonePay() {
        // Validity is recomputed first, so the check sees the latest amount text.
        updateKeyDoneMaybeTransferAmountUI()
        if (!isFinishValid) {
            showTip("请输入有效金额")
            return
        }
        if (payBill.assetId.isEmpty()) {
            showTip("请点击【账户】按钮选择一个资产账户，作为扣款账户。", false)
            return
        }

        val catView = highlightedPayCatView ?: run {
            showTip("请选择分类")
            return
        }
        val category = catView.item

        // The remaining fields are copied from the window. recordType is always 7 for bills saved
        // here, and billType 1 marks a pay bill.
        payBill.createTime = getDateTimeResult()
        payBill.imageUrl = imageUrl ?: ""
        payBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
        payBill.amount = StrUtil.safeDouble(bing.amountView.text)
        payBill.categoryId = category.id
        payBill.remark = StrUtil.safeStringTrimmed(bing.remarkView.text)
        payBill.shouldReimbursement = shouldReim
        payBill.bookId = chosenBookId
        payBill.billUserId = UserDal.requireLoginUserId
        payBill.billType = 1
        payBill.recordType = 7
        // The create button is disabled before the background save, so a second tap cannot insert
        // the bill twice.
        bing.createButton.isEnabled = false

        MisUtil.runOnBackground {
            // The bill is inserted before the asset and its history are updated. The helper and
            // bill number records then take their ids from the saved bill.
            BillDal.insert(payBill)
            AssetDal.updateAssetAndHistoryForInsertPayBill(payBill)
            
            val vm = AutoBillViewModel

            // When the source names a bill target, the helper for that app and target is updated
            // or created with this bill's category, assets, book and type, so that pair can be
            // prefilled with these choices next time.
            if (vm.billTarget.isNotBlank()) {
                var helper = AutoBillHelperDal.getByAppPackageAndBillTarget(vm.appPackage, vm.billTarget)
                val helperExists = helper != null
                if (helper == null) {
                    helper = AutoBillHelper()
                }
                helper.userId = payBill.billUserId
                helper.billTarget = vm.billTarget
                helper.appPackage = vm.appPackage
                helper.categoryId = payBill.categoryId
                helper.assetId = payBill.assetId
                helper.fromAssetId = payBill.fromAssetId
                helper.toAssetId = payBill.toAssetId
                helper.bookId = payBill.bookId
                helper.billType = 1

                if (helperExists) AutoBillHelperDal.update(helper) else AutoBillHelperDal.insert(helper)
            }

            // When the source carries a bill number, a record linking that app and number to the
            // new bill id is updated or created.
            if (vm.billNo.isNotBlank()) {
                var billNo = AutoBillNoDal.getByAppPackageAndBillNo(vm.appPackage, vm.billNo)
                val billNoExists = billNo != null
                if (billNo == null) {
                    billNo = AutoBillNo()
                }
                billNo.userId = payBill.billUserId
                billNo.billId = payBill.id
                billNo.appPackage = vm.appPackage
                billNo.billNo = vm.billNo

                if (billNoExists) AutoBillNoDal.update(billNo) else AutoBillNoDal.insert(billNo)
            }

            OperationLogDal.uploadPendingLogs()

            // After the logs are uploaded, the rest of the finish runs on the main thread in
            // FloatWindowServiceDoDonePay1Inner1, which is given this service and the view model.
            MisUtil.runOnMain(FloatWindowServiceDoDonePay1Inner1(this@FloatWindowService, vm))
        }
    }
    
    /**
     * Mirrors doDonePay for the income page, with billType 2 and the income asset update. No
     * reimbursement flag is copied.
     */
    private fun doDoneIncome() {
        updateKeyDoneMaybeTransferAmountUI()
        if (!isFinishValid) {
            showTip("请输入有效金额")
            return
        }
        if (incomeBill.assetId.isEmpty()) {
            showTip("请点击【账户】按钮选择一个资产账户，作为收款账户。", false)
            return
        }
        val catView = highlightedIncomeCatView ?: run {
            showTip("请选择分类")
            return
        }
        val category = catView.item

        incomeBill.createTime = getDateTimeResult()
        incomeBill.imageUrl = imageUrl ?: ""
        incomeBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
        incomeBill.amount = StrUtil.safeDouble(bing.amountView.text)
        incomeBill.categoryId = category.id
        incomeBill.remark = StrUtil.safeStringTrimmed(bing.remarkView.text)
        incomeBill.bookId = chosenBookId
        incomeBill.billUserId = UserDal.requireLoginUserId
        incomeBill.billType = 2
        incomeBill.recordType = 7
        bing.createButton.isEnabled = false

        MisUtil.runOnBackground {
            BillDal.insert(incomeBill)
            AssetDal.updateAssetAndHistoryForInsertIncomeBill(incomeBill)
            
            val vm = AutoBillViewModel

            if (vm.billTarget.isNotBlank()) {
                var helper = AutoBillHelperDal.getByAppPackageAndBillTarget(vm.appPackage, vm.billTarget)
                val helperExists = helper != null
                if (helper == null) {
                    helper = AutoBillHelper()
                }
                helper.userId = incomeBill.billUserId
                helper.billTarget = vm.billTarget
                helper.appPackage = vm.appPackage
                helper.categoryId = incomeBill.categoryId
                helper.assetId = incomeBill.assetId
                helper.fromAssetId = incomeBill.fromAssetId
                helper.toAssetId = incomeBill.toAssetId
                helper.bookId = incomeBill.bookId
                helper.billType = 2

                if (helperExists) AutoBillHelperDal.update(helper) else AutoBillHelperDal.insert(helper)
            }

            if (vm.billNo.isNotBlank()) {
                var billNo = AutoBillNoDal.getByAppPackageAndBillNo(vm.appPackage, vm.billNo)
                val billNoExists = billNo != null
                if (billNo == null) {
                    billNo = AutoBillNo()
                }
                billNo.userId = incomeBill.billUserId
                billNo.billId = incomeBill.id
                billNo.appPackage = vm.appPackage
                billNo.billNo = vm.billNo

                if (billNoExists) AutoBillNoDal.update(billNo) else AutoBillNoDal.insert(billNo)
            }

            OperationLogDal.uploadPendingLogs()

            MisUtil.runOnMain(FloatWindowServiceDoDoneIncome1Inner1(this@FloatWindowService, vm))
        }
    }
    
    /**
     * Unlike the other two savers, this one does not call updateKeyDoneMaybeTransferAmountUI. It
     * relies on the ends and toAmount the listeners already set, and it reads the amount text
     * again when saving.
     */
    private fun doDoneTransfer() {
        if (fromAssetModel == null) {
            showTip("请选择转出账户")
            return
        }
        if (toAssetModel == null) {
            showTip("请选择转入账户")
            return
        }
        if (toAmount <= 0) {
            showTip("到账金额需要大于0")
            return
        }

        transferBill.createTime = getDateTimeResult()
        transferBill.imageUrl = imageUrl ?: ""
        transferBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
        transferBill.amount = StrUtil.safeDouble(bing.amountView.text)
        // Transfers use the fixed category id transfer and carry fromAssetId, toAssetId,
        // serviceCharge and discount. assetId is not set here, so the helper copies the bill's
        // initial value.
        transferBill.categoryId = "transfer"
        transferBill.remark = StrUtil.safeStringTrimmed(bing.remarkView.text)
        transferBill.bookId = chosenBookId
        transferBill.billUserId = UserDal.requireLoginUserId
        transferBill.billType = 3
        transferBill.recordType = 7
        transferBill.fromAssetId = fromAssetModel!!.id
        transferBill.toAssetId = toAssetModel!!.id
        transferBill.serviceCharge = serviceCharge
        transferBill.discount = discount
        bing.createButton.isEnabled = false

        MisUtil.runOnBackground {
            BillDal.insert(transferBill)
            AssetDal.updateAssetAndHistoryForInsertTransferBill(transferBill)
            
            val vm = AutoBillViewModel

            if (vm.billTarget.isNotBlank()) {
                var helper = AutoBillHelperDal.getByAppPackageAndBillTarget(vm.appPackage, vm.billTarget)
                val helperExists = helper != null
                if (helper == null) {
                    helper = AutoBillHelper()
                }
                helper.userId = transferBill.billUserId
                helper.billTarget = vm.billTarget
                helper.appPackage = vm.appPackage
                helper.categoryId = transferBill.categoryId
                helper.assetId = transferBill.assetId
                helper.fromAssetId = transferBill.fromAssetId
                helper.toAssetId = transferBill.toAssetId
                helper.bookId = transferBill.bookId
                helper.billType = 3

                if (helperExists) AutoBillHelperDal.update(helper) else AutoBillHelperDal.insert(helper)
            }

            if (vm.billNo.isNotBlank()) {
                var billNo = AutoBillNoDal.getByAppPackageAndBillNo(vm.appPackage, vm.billNo)
                val billNoExists = billNo != null
                if (billNo == null) {
                    billNo = AutoBillNo()
                }
                billNo.userId = transferBill.billUserId
                billNo.billId = transferBill.id
                billNo.appPackage = vm.appPackage
                billNo.billNo = vm.billNo

                if (billNoExists) AutoBillNoDal.update(billNo) else AutoBillNoDal.insert(billNo)
            }

            OperationLogDal.uploadPendingLogs()

            MisUtil.runOnMain(FloatWindowServiceDoDoneTransfer1Inner1(this@FloatWindowService, vm))
        }
    }

    private fun otherReasonCancel() {
        // Tells the auto-bill service that the window was abandoned for a reason other than the
        // user. Nothing is reported when the reference is missing or cleared.
        AutoBillViewModel.autoBillServiceRef?.get()?.otherReasonCancel()
    }

    private fun onCancelButtonClick() {
        val vm = AutoBillViewModel
        // Reports the app, target, amount and time of the dismissed bill to the auto-bill service
        // before the window is removed.
        vm.autoBillServiceRef?.get()?.floatWindowCancel(vm.appPackage, vm.billTarget, vm.amount, vm.createTime)
        removeWindow()
    }

    private fun onCreateButtonClick() {

        // The visible pager page decides which bill is validated and saved.
        when  {
            isCreatingPayBill() -> {
                doDonePay()
            }
            isCreatingIncomeBill() -> {
                doDoneIncome()
            }
            isCreatingTransferBill() -> {
                doDoneTransfer()
            }
        }
    }
}
