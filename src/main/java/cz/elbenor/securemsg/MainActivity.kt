/*
 * Encrypts two fixed messages with CryptoBox.encryptEcb and shows both Base64 results in a padded
 * TextView, which fills the whole screen.
 */
package cz.elbenor.securemsg

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both messages share their first 16 bytes, so their first cipher blocks are equal and
        // both results begin with the same 21 Base64 characters.
        val e1 = CryptoBox.encryptEcb("BEGIN:SECUREMSG:prevod 1000000 na 1002")
        val e2 = CryptoBox.encryptEcb("BEGIN:SECUREMSG:prevod 50 na ucet 1001")
        val tv = TextView(this).apply {
            text = "SecureMsg\n\n$e1\n$e2"
            setPadding(48, 96, 48, 48)
            textSize = 12f
        }
        setContentView(tv)
    }
}
