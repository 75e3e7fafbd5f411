/*
 * Delete callback for one weight entry: it drops the entry from the shown list, then asks the view
 * model to delete it by its document id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

class DeleteWeightAction(
    private val weightDataWithId: MutableList<WeightDataWithId>,
    private val data: WeightDataWithId,
    private val weightDataViewModel: WeightDataViewModel
) : () -> Unit {
    override fun invoke() {
        // remove() drops only the first equal entry; the view-model delete still runs if nothing
        // matched.
        weightDataWithId.remove(data)
        weightDataViewModel.deleteUserWeight(data.docId)
    }
}
