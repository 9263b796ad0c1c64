/*
 * Checks that IHSlpstr and IHSECCPublicKeyBlob read back exactly as many bytes as they write when
 * an array is empty. following writes the object and then the marker 7, rewinds, and reads the
 * object back. Reading 7 afterwards shows the reader consumed exactly what the writer wrote; any
 * other value means the reader overran or fell short.
 */
package hsic.com.skfcertclient

import android.os.Parcel
import com.galsafen.collectiontools_pgis.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class SkfParcelTest : AppTestBase() {
    /** Writes [write] and then 7, reads back with [read]: the int that follows. */
    private fun following(write: (Parcel) -> Unit, read: (Parcel) -> Unit): Int {
        val parcel = Parcel.obtain()
        write(parcel)
        parcel.writeInt(7)
        // Rewinds so that reading starts at the object, not after the marker.
        parcel.setDataPosition(0)
        read(parcel)
        // The marker is read before the parcel is recycled back to the pool.
        return parcel.readInt().also { parcel.recycle() }
    }

    @Test
    fun anEmptyByteStringKeepsTheParcelInStep() {
        val str = IHSlpstr().apply { set_byte(ByteArray(0)) }
        assertEquals(7, following({ str.writeToParcel(it, 0) }, { IHSlpstr.CREATOR.createFromParcel(it) }))
    }

    @Test
    fun anEmptyKeyBlobKeepsTheParcelInStep() {
        // bitLen is set to a real value so that only the cooridinate array is empty.
        val blob = IHSECCPublicKeyBlob().apply { bitLen = 256; cooridinate = ByteArray(0) }
        assertEquals(7, following({ blob.writeToParcel(it, 0) }, { IHSECCPublicKeyBlob.CREATOR.createFromParcel(it) }))
    }
}
