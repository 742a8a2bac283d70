/*
 * Converts between JSON text and the app's entity and model classes through one shared Jackson
 * ObjectMapper. Objects are written with transformToJsonString and read back with a transformToX
 * method for the expected class. Each of these methods is a single readValue call, except for the
 * bill list, which needs a TypeReference, and the server reply, which is read with errors caught.
 * Because unknown properties are ignored, the caller's choice of X decides what is kept from the
 * text.
 */
package com.talroro.jizhang.util

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.talroro.jizhang.api.BaseResponse
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.entity.AccountBookShareUsers
import com.talroro.jizhang.entity.AiType
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.AssetHistory
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.entity.AutoBillNo
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.BillFile
import com.talroro.jizhang.entity.BillTags
import com.talroro.jizhang.entity.Budget
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.entity.CategoryBudget
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.entity.CycleBills
import com.talroro.jizhang.entity.CycleTags
import com.talroro.jizhang.entity.Gesture
import com.talroro.jizhang.entity.ImportManager
import com.talroro.jizhang.entity.ImportManagerBills
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.entity.Refund
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.entity.RemarkHistory
import com.talroro.jizhang.entity.SearchHistory
import com.talroro.jizhang.entity.Setting
import com.talroro.jizhang.entity.Tag
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.entity.TemplateBillTags
import com.talroro.jizhang.entity.UserInfo
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.model.OperationModel
import com.talroro.jizhang.model.SettingModel

/**
 * JSON for intent extras, operation logs and server replies. Unknown fields are skipped, as the
 * models' @JsonIgnoreProperties ask, and a transformToX call throws when the text is not JSON of X.
 */
object JsonUtil {

    /**
     * Built and configured once and then shared by every call; Jackson's ObjectMapper can be used
     * from several threads once its configuration is done. With FAIL_ON_EMPTY_BEANS off, an object
     * with no serializable properties is written as "{}" instead of throwing.
     */
    private val mapper: ObjectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)

    /**
     * Jackson's exceptions are not caught here, so a value Jackson cannot serialize makes this
     * call throw to the caller.
     */
    fun transformToJsonString(obj: Any): String {
        return mapper.writeValueAsString(obj)
    }

    /**
     * Every single-object reader follows this pattern. Malformed text or a value of the wrong JSON
     * type throws a Jackson exception that is passed to the caller; only transformToBaseResponse
     * catches it.
     */
    fun transformToAccountBook(json: String): AccountBook {
        return mapper.readValue(json, AccountBook::class.java)
    }

    fun transformToAccountBookShareUsers(json: String): AccountBookShareUsers {
        return mapper.readValue(json, AccountBookShareUsers::class.java)
    }

    fun transformToAiType(json: String): AiType {
        return mapper.readValue(json, AiType::class.java)
    }

    fun transformToAsset(json: String): Asset {
        return mapper.readValue(json, Asset::class.java)
    }

    fun transformToAssetHistory(json: String): AssetHistory {
        return mapper.readValue(json, AssetHistory::class.java)
    }

    fun transformToAutoBillHelper(json: String): AutoBillHelper {
        return mapper.readValue(json, AutoBillHelper::class.java)
    }

    fun transformToAutoBillNo(json: String): AutoBillNo {
        return mapper.readValue(json, AutoBillNo::class.java)
    }

    fun transformToBill(json: String): Bill {
        return mapper.readValue(json, Bill::class.java)
    }

    fun transformToBillFile(json: String): BillFile {
        return mapper.readValue(json, BillFile::class.java)
    }

    fun transformToBillTags(json: String): BillTags {
        return mapper.readValue(json, BillTags::class.java)
    }

    fun transformToBudget(json: String): Budget {
        return mapper.readValue(json, Budget::class.java)
    }

    fun transformToCategory(json: String): Category {
        return mapper.readValue(json, Category::class.java)
    }

    fun transformToCategoryBudget(json: String): CategoryBudget {
        return mapper.readValue(json, CategoryBudget::class.java)
    }

    fun transformToCycle(json: String): Cycle {
        return mapper.readValue(json, Cycle::class.java)
    }

    fun transformToCycleBills(json: String): CycleBills {
        return mapper.readValue(json, CycleBills::class.java)
    }

    fun transformToCycleTags(json: String): CycleTags {
        return mapper.readValue(json, CycleTags::class.java)
    }

    fun transformToDateComponentsModel(json: String): DateComponentsModel {
        return mapper.readValue(json, DateComponentsModel::class.java)
    }

    fun transformToGesture(json: String): Gesture {
        return mapper.readValue(json, Gesture::class.java)
    }

    fun transformToImportManager(json: String): ImportManager {
        return mapper.readValue(json, ImportManager::class.java)
    }

    fun transformToImportManagerBills(json: String): ImportManagerBills {
        return mapper.readValue(json, ImportManagerBills::class.java)
    }

    fun transformToJoinVipInfoDto(json: String): JoinVipInfoDto {
        return mapper.readValue(json, JoinVipInfoDto::class.java)
    }

    fun transformToLend(json: String): Lend {
        return mapper.readValue(json, Lend::class.java)
    }

    fun transformToLendDetail(json: String): LendDetail {
        return mapper.readValue(json, LendDetail::class.java)
    }

    fun transformToOperationModel(json: String): OperationModel {
        return mapper.readValue(json, OperationModel::class.java)
    }

    fun transformToRefund(json: String): Refund {
        return mapper.readValue(json, Refund::class.java)
    }

    fun transformToRefundDetail(json: String): RefundDetail {
        return mapper.readValue(json, RefundDetail::class.java)
    }

    fun transformToRemarkHistory(json: String): RemarkHistory {
        return mapper.readValue(json, RemarkHistory::class.java)
    }

    fun transformToSearchHistory(json: String): SearchHistory {
        return mapper.readValue(json, SearchHistory::class.java)
    }

    fun transformToSetting(json: String): Setting {
        return mapper.readValue(json, Setting::class.java)
    }

    /**
     * Text of a different type does not fail here, because unknown fields are skipped. Reading
     * Setting JSON as SettingModel fills only the properties the two share, and the rest stay as
     * the class constructs them.
     */
    fun transformToSettingModel(json: String): SettingModel {
        return mapper.readValue(json, SettingModel::class.java)
    }

    fun transformToTag(json: String): Tag {
        return mapper.readValue(json, Tag::class.java)
    }

    fun transformToTemplateBill(json: String): TemplateBill {
        return mapper.readValue(json, TemplateBill::class.java)
    }

    fun transformToTemplateBillTags(json: String): TemplateBillTags {
        return mapper.readValue(json, TemplateBillTags::class.java)
    }

    fun transformToUserInfo(json: String): UserInfo {
        return mapper.readValue(json, UserInfo::class.java)
    }

    /**
     * An anonymous TypeReference subclass keeps the element type, which erasure would otherwise
     * remove. Passing List::class.java instead would yield a list of LinkedHashMaps, not BillModel
     * objects. An empty JSON array gives an empty list.
     */
    fun transformToBillModels(json: String): List<BillModel> {
        return mapper.readValue(json, object : TypeReference<List<BillModel>>() {})
    }

    /**
     * Returns null when the text is not a server reply, e.g. an HTML error page.
     */
    fun transformToBaseResponse(json: String): BaseResponse? {
        // Every Exception is caught, including a reply that is valid JSON but has mismatched field
        // types, so callers get null in both cases and must check for it.
        return try {
            mapper.readValue(json, BaseResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
