/*
 * Applies a chosen account book: records its id on the service, shows its name in the account book
 * view, then closes the popup menu.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.BookChooseModel

class FloatWindowServiceBindActions17Inner1(private val floatWindowService: FloatWindowService
) : Function1<BookChooseModel, Unit> {
    override fun invoke(model: BookChooseModel) {
        floatWindowService.chosenBookId = model.id
        floatWindowService.bing.accountBookView.text = model.name
        floatWindowService.removeAccountBookPopupMenu()
    }
}
