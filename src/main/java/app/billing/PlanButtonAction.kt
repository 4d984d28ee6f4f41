/*
 * Lays out a card body: a header, a phone icon beside the IMSI masked to its last four digits or a
 * warning when none is known, and a chip that opens data-roaming settings. imsiState and
 * AppScreens.notificationsEnabled are read during composition, so the text and chip follow their
 * changes. skipPrompt only disables the chip and never hides it.
 */
package app.billing

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenretro.pgpp.R
import ui.theme.AppTypography

/**
 * Holds the IMSI state, the flag that disables the chip and the context handed to the
 * roaming-settings launcher; invoke needs the caller's ColumnScope.
 */
class PlanButtonAction(
    private val imsiState: State<String?>,
    private val skipPrompt: Boolean,
    private val context: Context,
) {
        @Composable
        operator fun invoke(
            outlinedCard: ColumnScope,
        ) {
            // The ColumnScope receiver is what makes Modifier.align(Alignment.CenterHorizontally)
            // available to each row and the chip.
            with(outlinedCard) {
                Row(
                    modifier = Modifier.padding(AppScreens.cardPadding).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.imsi_card_header),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTypography.bodyTypography.titleSmall
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.padding(AppScreens.cardPadding).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Phone,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // For "123456789012345" the text reads "[...2345]"; a non-empty value needs at
                    // least four characters, or substring throws.
                    val imsi = imsiState.value
                    // A null IMSI becomes the empty string, so the single empty check below covers
                    // both cases.
                    var imsiText = ""
                    if (imsi != null) {
                        imsiText = imsi;
                    }
                    // Only the last four digits are shown
                    Text(
                        if (imsiText != "")"[" + "..." + imsiText.substring((imsiText.length - 4)) + "]"
                        else stringResource(R.string.non_pgpp_warning),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTypography.displayTypography.bodySmall
                    )
                }
                // The same null-to-empty normalisation, so the chip condition does not depend on
                // the text branch above.
                var promptImsi = imsiState.value
                if (promptImsi == null) {
                    promptImsi = ""
                };
                // The chip shows only when notifications are off and an IMSI is known; with
                // notifications on it stays hidden whatever the IMSI.
                if (!AppScreens.notificationsEnabled.value && promptImsi != "") {
                    val externalOpenedRemember = AssistChipDefaults.assistChipElevation(
                        elevation = 8.dp
                    )

                    // Clicks run a DataRoamingSettingsLauncher built for this context; the label
                    // and icon come from shared PaymentComposables slots.
                    AssistChip(
                        onClick = DataRoamingSettingsLauncher(context = context),
                        label = PaymentComposables.roamingContent,
                        modifier = Modifier.padding(AppScreens.cardPadding).align(Alignment.CenterHorizontally),
                        enabled = !skipPrompt,
                        leadingIcon = PaymentComposables.iconContent,
                        elevation = externalOpenedRemember
                    )
                }
            }
        }
    }
