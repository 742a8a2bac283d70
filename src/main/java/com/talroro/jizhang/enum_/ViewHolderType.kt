/*
 * Row kinds as plain constants grouped by blank lines. The constants carry no data, so each one's
 * name and declared position, its ordinal, are the only values it exposes.
 */
package com.talroro.jizhang.enum_

enum class ViewHolderType {
    STAT_HEADER,
    CREATE_BILL_BUTTONS,
    HOME_BUDGET,

    BILLS_TITLE,
    BILL,
    TIP,

    TIP_TEXT_ROW,
    TIP_TEXT_ROW_2,

    MINE_HEADER,
    ICON_CELL,
    ICON_ROW,
    SWITCH_CELL,
    INPUT_CELL,
    SLIDER_CELL,

    ASSETS_LEND,
    ASSETS_TITLE,
    ASSET_DEFAULT,
    ASSET_CREDIT,

    CALENDAR_HEADER,
    ASSET_DETAIL_HEADER,
    ASSET_DETAIL,

    CATEGORY_MANAGE,
    CATEGORY_DETAIL_HEADER,
    BOOK_MANAGE,
    BOOK_CHOOSE,

    POPUP_MENU_DEFAULT,
    LEND,
    LEND_DETAIL_HEADER,
    LEND_DETAIL,
    IMAGE_FOLDER,
    IMAGE_CELL,

    REFUND_DETAIL,

    HEADER_1,
    CYCLE,
    TEMPLATE,

    INVITED_USER,
    WITHDRAW_RECORD,
    /**
     * GROUP_MEMBER is last, so appending new entries after it leaves every earlier ordinal
     * unchanged.
     */
    GROUP_MEMBER
}
