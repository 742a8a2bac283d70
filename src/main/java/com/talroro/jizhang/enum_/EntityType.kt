/*
 * Record kinds as plain constants with no fields, so each one exposes only its name and ordinal.
 * None is first, with ordinal 0, so inserting or reordering entries shifts later ordinals.
 */
package com.talroro.jizhang.enum_

enum class EntityType {
    None,
    AccountBook,
    AccountBookShareUsers,
    AiType,
    Asset,
    AssetHistory,
    Bill,
    BillFile,
    BillTags,
    Budget,
    CategoryBudget,
    Category,
    CycleBills,
    Cycle,
    CycleTags,
    Gesture,
    ImportManagerBills,
    ImportManager,
    Lend,
    Refund,
    RefundDetail,
    RemarkHistory,
    SearchHistory,
    Setting,
    Tag,
    TemplateBill,
    TemplateBillTags,
    UserInfo,
    LendDetail,
    AutoBillNo,
    AutoBillHelper,
    AutoBillNoIOS,
    AutoBillHelperIOS,
}
