package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

private val whiteColor = Color.White
/**
 * Opaque colour from 0–255 RGB components.
 */
private val blueColor = Color(71, 118, 238)

@Composable
fun ClickableScreen(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    subtitle: String?,
    buttonLabel: String?,
    onClick: () -> Unit
) {
    // The whole screen and the button share onClick, so a tap anywhere acts like a button press.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // imageUrl may be null and is passed through unchanged at a fixed 128dp.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.size(128.dp)
        )
        subtitle?.let {
            // The spacer sits inside let so no 12dp gap is left when subtitle is null.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = it,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Bold,
                color = whiteColor
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Button(
            shape = CircleShape,
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(backgroundColor = blueColor, contentColor = whiteColor)
        ) {
            // A null label still shows the button, just with empty text.
            Text(
                text = buttonLabel.orEmpty(),
                color = whiteColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
