/*
 * Launches MainActivity under Robolectric and checks the title and two ECB ciphertexts in its text
 * view.
 */
package cz.elbenor.securemsg

import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test fun showsTitleAndTwoEcbCiphertextsSharingFirstBlock() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text.toString()
        println(text)
        val (e1, e2) = Regex("SecureMsg\n\n([A-Za-z0-9+/]{64})\n([A-Za-z0-9+/]{64})").matchEntire(text)!!.destructured
        // 64 Base64 characters are 48 bytes, three AES blocks; 21 characters cover 126 bits, all
        // inside the first 16-byte block, so equal prefixes mean equal first blocks.
        assertEquals(e1.take(21), e2.take(21))
        assertNotEquals(e1, e2)
    }
}
