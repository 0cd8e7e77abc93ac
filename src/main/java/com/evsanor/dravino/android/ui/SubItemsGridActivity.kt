package com.evsanor.dravino.android.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evsanor.dravino.android.order.OrderModel
import java.util.Date

/**
 * The order screen's "see all" page for one group of sub-items (the supplements of the selected
 * publication on the selected date). It carries the group's title, type, the main publication's
 * cid and title and the issue date as extras.
 */
class SubItemsGridActivity : AppCompatActivity() {

    val subItemsType: OrderModel.SubItems.Type?
        get() = intent.getSerializableExtra(EXTRA_TYPE) as? OrderModel.SubItems.Type
    val mainCid: String? get() = intent.getStringExtra(EXTRA_MAIN_CID)
    val mainTitle: String? get() = intent.getStringExtra(EXTRA_MAIN_TITLE)
    val date: Date? get() = intent.getSerializableExtra(EXTRA_DATE) as? Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_MAIN_CID = "main_cid"
        private const val EXTRA_MAIN_TITLE = "main_title"
        private const val EXTRA_DATE = "date"

        fun newIntent(
            context: Context,
            title: String?,
            type: OrderModel.SubItems.Type,
            mainCid: String?,
            mainTitle: String?,
            date: Date?
        ): Intent = Intent(context, SubItemsGridActivity::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_TYPE, type)
            .putExtra(EXTRA_MAIN_CID, mainCid)
            .putExtra(EXTRA_MAIN_TITLE, mainTitle)
            .putExtra(EXTRA_DATE, date)
    }
}
