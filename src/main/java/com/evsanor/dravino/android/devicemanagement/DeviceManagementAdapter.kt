/*
 * Shows account devices in a RecyclerView: the ListAdapter diffs each submitted UiAccountDevice
 * list with DeviceComparator, inflates one binding per row, and bind fills in the name, the
 * last-active text and the deauthorize button. Clicking that button on any row other than the
 * current device passes the row's item to deactivateCallback, which the owner assigns.
 */
package com.evsanor.dravino.android.devicemanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.databinding.DeviceManagementViewHolderBinding
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice
import java.text.SimpleDateFormat
import java.util.Locale

class DeviceManagementAdapter : ListAdapter<UiAccountDevice, DeviceManagementAdapter.DeviceViewHolder>(DeviceManagementAdapter.DeviceComparator) {

    /**
     * Read when the click happens rather than when the row is bound, so reassigning it also
     * affects rows already on screen; the default ignores clicks.
     */
    var deactivateCallback: (UiAccountDevice) -> Unit = {}

    private val dateFormat = SimpleDateFormat("MM.dd.yyyy", Locale.US)

    object DeviceComparator : DiffUtil.ItemCallback<UiAccountDevice>() {

        override fun areItemsTheSame(
            oldItem: UiAccountDevice,
            newItem: UiAccountDevice
        ): Boolean {
            // Rows are matched by activation number, so a device whose other fields change is
            // redrawn in place rather than removed and inserted again.
            return oldItem.activationNumber == newItem.activationNumber
        }

        override fun areContentsTheSame(
            oldItem: UiAccountDevice,
            newItem: UiAccountDevice
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class DeviceViewHolder(private val binding: DeviceManagementViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: UiAccountDevice) {
            // The current device cannot be deauthorized from this list, so its button is hidden
            // and its date is replaced by a fixed label.
            binding.deauthorize.visibility = if (device.isCurrentDevice) View.GONE else View.VISIBLE
            binding.lastActive.text = if (device.isCurrentDevice)
                itemView.context.getString(R.string.device_management_this_device)
            else
                String.format(
                    itemView.context.getString(R.string.device_management_date),
                    dateFormat.format(device.lastActiveAt)
                )
            binding.name.text = device.clientName

            // Set again on every bind because holders are reused; the lambda captures this row's
            // device, not the one the holder showed before.
            binding.deauthorize.setOnClickListener { deactivateCallback.invoke(device) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val itemView = DeviceManagementViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
    }
}
