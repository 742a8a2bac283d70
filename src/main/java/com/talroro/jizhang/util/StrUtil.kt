/*
 * Holds shared string constants (Intent extra and bundle keys, resource type names, fixed asset,
 * bank and category ids) and small helpers for amounts, icon names, safe parsing and short display
 * text. The amount formatters read the login state from UserDal and the separator settings from
 * SettingDal on every call, so their output follows the current settings without caching anything.
 * The icon helpers build a name by putting a prefix before an id, and toCategoryWhiteIcon reverses
 * that by taking the text after the last underscore.
 */
package com.talroro.jizhang.util

import android.text.Editable
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

//字符串工具
object StrUtil {
    //网站信息
    const val shareTitle = "自动化加持，省去90%记账时间，App自己会记账。"
    const val shareDesc = "你相信记账能让你实现财富自由么？我也不信。"
    const val shareImgUrl = "https://static.example/pyq_100.jpg"
    const val sharePageUrl = "https://share.example/invite/pyq.html"
    const val vipPolicyUrl = "https://share.example/manual/vip_policy.html"
    const val msgNetworkError = "网络异常，请稍后重试。"
    const val msgNoMore = "已全部加载完毕，没有更多数据了。"
    const val msgNotFound = "URL错误，请检查URL是否正确。"
    const val msgServerError = "网络错误，请稍后重试。"
    //extra
    const val extraKeyJsonString = "jsonString"
    const val extraKeyOpenCreateBill = "openCreateBill"
    //bundle argument
    const val bundleKeyJson = "json"
    const val bundleKeyUrlString = "urlString"
    const val bundleKeyByteArray = "byteArray"
    const val bundleKeyName = "name"
    const val bundleKeyId = "id"
    const val bundleKeyRepayRemark = "repayRemark"
    const val bundleKeyType = "type"
    const val bundleKeyAccount = "account"
    const val bundleKeyIndex = "index"
    const val bundleKeyUseFlag = "useFlag"
    const val bundleKeyAssetType = "assetType"
    const val bundleKeyAssetId = "assetId"
    const val bundleKeyAssetName = "assetName"
    const val bundleKeyAssetIcon = "assetIcon"
    const val bundleKeyAssetIsBank = "assetIsBank"
    const val bundleKeyAssetJson = "assetJson"
    const val bundleKeyTimestamp = "timestamp"
    const val bundleKeyAssetIsCredit = "assetIsCredit"
    const val bundleKeyBillJson = "billJson"
    const val bundleKeyUseForTemplateBill = "useForTemplateBill"
    const val bundleKeyUseForMetaBill = "useForMetaBill"
    const val bundleKeyCategoryJson = "categoryJson"
    const val bundleKeyBookJson = "bookJson"
    const val bundleKeyBillModelsJson = "billModelsJson"
    const val bundleKeyLendJson = "lendJson"
    const val bundleKeyRefundDetailJson = "refundDetailJson"
    const val bundleKeyAllowZeroAmount = "allowZeroAmount"
    const val bundleKeyShowRepay = "showRepay"
    const val bundleKeyBool = "bool"
    //resource type
    const val typeDrawable = "drawable"
    const val typeId = "id"
    //设置
    const val budgetAmountTitle = "月预算"
    const val budgetStartDayTitle = "预算起始日"
    //资产id
    const val idAssetCash = "4001"
    const val idAssetWechat = "4002"
    const val idAssetAlipay = "4003"
    const val idAssetBank = "4004"
    const val idAssetHouseFund = "4005"
    const val idAssetQQ = "4006"
    const val idAssetJdFinance = "4007"
    const val idAssetHealthInsurance = "4008"
    const val idAssetDigital = "4009"
    const val idAssetOther = "4010"
    const val idAssetUnionpay = "4011"
    //信用卡id
    const val idAssetCreditCard = "5001"
    const val idAssetHuaBei = "5002"
    const val idAssetBaiTiao = "5003"
    const val idAssetOtherCredit = "5004"
    //其他资产id
    const val idAssetMobile = "6001"
    const val idAssetBusCard = "6002"
    const val idAssetMealCard = "6003"
    const val idAssetMemberCard = "6004"
    const val idAssetPledge = "6005"
    const val idAssetOtherPrepay = "6006"
    //投资id
    const val idAssetStock = "7001"
    const val idAssetFunds = "7002"
    const val idAssetOtherInvest = "7003"
    //银行id
    const val idBank1 = "8001"
    const val idBank2 = "8002"
    const val idBank3 = "8003"
    const val idBank4 = "8004"
    const val idBank5 = "8005"
    const val idBank6 = "8006"
    const val idBank7 = "8007"
    const val idBank8 = "8008"
    const val idBank9 = "8009"
    const val idBank10 = "8010"
    const val idBank11 = "8011"
    const val idBank12 = "8012"
    const val idBank13 = "8013"
    const val idBank14 = "8014"
    const val idBank15 = "8015"
    const val idBank16 = "8016"
    const val idBank17 = "8017"
    const val idBank18 = "8018"
    const val idBank19 = "8019"
    //支出分类
    const val idCatMeals = "2001"
    const val idCatSnacks = "2002"
    const val idCatClothes = "2003"
    const val idCatTransportation = "2004"
    const val idCatTravel = "2005"
    const val idCatChildren = "2006"
    const val idCatPet = "2007"
    const val idCatCell = "2008"
    const val idCatDrink = "2009"
    const val idCatStudy = "2010"
    const val idCatCommodity = "2011"
    const val idCatHouse = "2012"
    const val idCatMakeup = "2013"
    const val idCatMedical = "2014"
    const val idCatRedPacketPay = "2015"
    const val idCatCar = "2016"
    const val idCatEntertainment = "2017"
    const val idCatGift = "2018"
    const val idCatIt = "2019"
    const val idCatSport = "2020"
    const val idCatFees = "2021"
    const val idCatOtherPay = "2022"
    //收入分类
    const val idCatSalary = "3001"
    const val idCatAlimony = "3002"
    const val idCatRedPacketIncome = "3003"
    const val idCatExtra = "3004"
    const val idCatStocks = "3005"
    const val idCatOtherIncome = "3006"
    //新支出分类
    const val idCatNewPay1 = "9001"
    const val idCatNewPay2 = "9002"
    const val idCatNewPay3 = "9003"
    const val idCatNewPay4 = "9004"
    const val idCatNewPay5 = "9005"
    const val idCatNewPay6 = "9006"
    const val idCatNewPay7 = "9007"
    const val idCatNewPay8 = "9008"
    const val idCatNewPay9 = "9009"
    const val idCatNewPay10 = "9010"
    const val idCatNewPay11 = "9011"
    const val idCatNewPay12 = "9012"
    const val idCatNewPay13 = "9013"
    const val idCatNewPay14 = "9014"
    const val idCatNewPay15 = "9015"
    const val idCatNewPay16 = "9016"
    const val idCatNewPay17 = "9017"
    const val idCatNewPay18 = "9018"
    const val idCatNewPay19 = "9019"
    const val idCatNewPay20 = "9020"
    const val idCatNewPay21 = "9021"
    const val idCatNewPay22 = "9022"
    const val idCatNewPay23 = "9023"
    const val idCatNewPay24 = "9024"
    const val idCatNewPay25 = "9025"
    //新收入分类
    const val idCatNewIncome1 = "a001"
    const val idCatNewIncome2 = "a002"
    const val idCatNewIncome3 = "a003"
    const val idCatNewIncome4 = "a004"
    const val idCatNewIncome5 = "a005"
    const val idCatNewIncome6 = "a006"
    const val idCatNewIncome7 = "a007"

    /**
     * The result is the 32 hex digits of a random UUID, with its four hyphens removed.
     */
    fun getUUID(): String{
        return UUID.randomUUID().toString().replace("-", "").lowercase(Locale.getDefault())
    }

    /**
     * Thousands separators are used only when the user is logged in, settings are available and
     * the separator is enabled; otherwise 1234.5 prints as "1234.50". When both flags are set,
     * addMinus wins, and neither flag looks at the sign of dValue.
     */
    fun moneyFormat(dValue: Double, addMinus: Boolean = false, addPlus: Boolean = false): String{
        var pattern: String
        // The && short-circuits, so requireSettingModel is read only after settingAvailable is
        // true.
        if(UserDal.isLogin && SettingDal.settingAvailable
            && SettingDal.requireSettingModel.amountSeparatorEnabled
        ){
            pattern = ",##0.00"
            // A separator type of 2 makes DecimalFormat group by four digits, so 12345.6 gives
            // "1,2345.60". Any other type groups by three and gives "12,345.60".
            if(SettingDal.requireSettingModel.amountSeparatorType == 2){
                pattern = ",###0.00"
            }
        }else{
            pattern = "0.00"
        }
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12".
        val formatString = DecimalFormat(pattern).format(dValue)
        return if(addMinus){
            "-$formatString"
        }else if(addPlus){
            "+$formatString"
        }else{
            formatString
        }
    }

    /**
     * Uses the same separator rules as moneyFormat but shows no decimals. HALF_EVEN rounding turns
     * 2.5 into "2" and 3.5 into "4".
     */
    fun moneyFormatSimple(dValue: Double): String{
        var pattern: String
        if(UserDal.isLogin && SettingDal.settingAvailable
            && SettingDal.requireSettingModel.amountSeparatorEnabled
        ){
            pattern = ",##0"
            if(SettingDal.requireSettingModel.amountSeparatorType == 2){
                pattern = ",###0"
            }
        }else{
            pattern = "0"
        }
        return DecimalFormat(pattern).format(dValue)
    }

    /**
     * The value is first rounded with MisUtil.roundTo2FractionDigits. Values with a fraction keep
     * their decimals (12.5 gives "12.5"), while whole values drop them (12.0 gives "12").
     */
    fun doubleOrIntFormat(dValue: Double, addMinus: Boolean = false, addPlus: Boolean = false): String{
        val roundValue = MisUtil.roundTo2FractionDigits(dValue)
        var formatString: String
        // Zero and negative values both become "0", so a sign can come only from addMinus or
        // addPlus.
        formatString = if(roundValue <= 0){
            "0"
        }else if(roundValue % 1.0 != 0.0){
            // BigDecimal.valueOf goes through Double.toString, so no trailing zeros are added:
            // 12.5 gives "12.5", not "12.50".
            String.format("%s", BigDecimal.valueOf(roundValue))
        }else{
            String.format("%.0f", BigDecimal.valueOf(roundValue))
        }
        formatString = if(addMinus){
            "-$formatString"
        }else if(addPlus){
            "+$formatString"
        }else{
            formatString
        }
        return formatString
    }

    fun assetIcon(assetId: String): String{
        return "asset_$assetId"
    }

    fun bankIcon(bankId: String): String{
        return "bank_$bankId"
    }

    fun categoryIcon(categoryId: String): String{
        return "cat_$categoryId"
    }

    private fun categoryWhiteIcon(categoryId: String): String{
        return "cat_white_$categoryId"
    }

    /**
     * Takes the text after the last underscore as the id, so "cat_2001" gives "cat_white_2001".
     * Input that has no underscore is used whole as the id.
     */
    fun toCategoryWhiteIcon(categoryIcon: String): String{
        return categoryWhiteIcon(categoryIcon.split("_").last())
    }

    /**
     * Null gives "". Otherwise only leading and trailing whitespace is removed.
     */
    fun safeStringTrimmed(chars: CharSequence?): String{
        return chars?.trim()?.toString() ?: ""
    }

    /**
     * Null, empty or blank input returns 0.0 without parsing; any other text goes to the String
     * overload.
     */
    fun safeDouble(str: Editable?): Double{
        return if(str.isNullOrBlank()){
            0.0
        }else{
            safeDouble(str.toString())
        }
    }

    fun safeDouble(str: String): Double{
        // Text that does not parse, such as "1,234", gives 0.0 rather than throwing.
        return str.toDoubleOrNull() ?: 0.0
    }

    /**
     * Strips only one trailing occurrence, e.g. ("12.00", ".00") gives "12".
     */
    fun removeSuffix(target: String, suffix: String): String{
        return if(target.endsWith(suffix)){
            target.substring(0, target.length - suffix.length)
        }else{
            target
        }
    }

    /**
     * The result can be max + 3 characters long, e.g. ("abcdef", 4) gives "abcd...".
     */
    fun toMaxString(target: String, max: Int): String{
        return if(target.length > max){
            target.subSequence(0, max).toString() + "..."
        }else{
            target
        }
    }

    fun random4DigitsString(): String{
        // Each digit is drawn on its own from 0 to 9, so leading zeros are kept, e.g. "0042".
        return "${(0..9).random()}${(0..9).random()}${(0..9).random()}${(0..9).random()}"
    }

    fun getTradeNumber(): String{
        // The number is the DateTimeUtil.dateStringMax text of the current time, followed by four
        // random digits.
        return DateTimeUtil.dateStringMax(Date()) + random4DigitsString()
    }

    fun removeWhitespace(target: String): String{
        // Removes whitespace inside the text as well, so "1 2 3" gives "123".
        return target.filterNot { it.isWhitespace() }
    }

    fun split(target: String, delimiter: String): List<String>{
        // Matching ignores case, so splitting "aXbxc" on "x" gives [a, b, c].
        return target.split(delimiter, ignoreCase = true)
    }

    private fun minuteString(minute: Int): String{
        // Pads to two digits, so 5 gives "05".
        return if(minute < 10){
            "0$minute"
        }else{
            "$minute"
        }
    }

    fun timeString(hour: Int, minute: Int): String{
        // The hour is not padded, so (9, 5) gives "9:05".
        return "$hour:${minuteString(minute)}"
    }

    fun weekDayDesc(weekDay: Int): String{
        // Values 1 to 6 map to the Chinese numerals one to six. Any other value, including 0 and
        // 7, falls through to "日".
        return when(weekDay){
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            else -> "日"
        }
    }

}
