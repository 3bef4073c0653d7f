/*
 * Keeps four untyped slots, first through fourth, and each method casts them to the types it
 * needs, so a helper only works with the methods that match how it was filled. The typeface
 * constructor walks flatbuffer metadata into a code-point char table. buildHtml renders license
 * notices into an HTML page and caches license texts in second. visit orders a dependency graph
 * whose edges sit in second, and the action-mode methods adapt a callback while reusing wrappers
 * kept in third and fourth. ensureInitialized guards runInitialization with first and the state
 * held in second, and getInstance builds one shared helper from the application context.
 */
package app.licenses

import B2.O_2
import B2.Z_2
import O0.a_2
import O0.b_2
import O0.f_2
import O0.g_2
import P.C_2
import Y.P_2
import Y.m_2
import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.emoji2.text.r_2
import androidx.emoji2.text.u_2
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import l.A_2
import l.s_2
import ram.swap.ram.expander.createram.virtual.AdsIntegration.AboutUsActivityRAM
import app.pool.ObjectPool
import t.l_2
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class LicensesHelper {
    /**
     * The slots are typed Any? because their contents differ per constructor, so a cast that does
     * not match the writer fails with ClassCastException at runtime; keep every writer and reader
     * of a slot in step.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    constructor()

    /**
     * Mode 2 fills the slots with t.b_2 and t.f_2 objects and a SparseArray. Any other mode puts
     * an ObjectPool of capacity 10, an l_2 map, an ArrayList and a HashSet in them, and visit
     * reads its edge lists from that l_2 in second.
     */
    constructor(mode: Int) {
        when (mode) {
            2 -> {
                first = t.b_2(0, 0)
                second = SparseArray<Any>()
                third = t.f_2()
                fourth = t.b_2(0, 0)
            }
            else -> {
                first = ObjectPool<Any>(10)
                second = l_2<Any?, Any?>()
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
        }
    }

    /**
     * Each list length is read through flatbuffer offsets. A field slot offset of 0 means the
     * field is absent and gives length 0; otherwise the int at the field position is a relative
     * offset to the vector, and the first int of that vector is its element count.
     */
    constructor(typeface: Typeface, metadataList: d0.b_2) {
        fourth = typeface
        first = metadataList
        third = r_2(1024)
        // Length of the metadata vector stored in the flatbuffer
        val listOffset = metadataList.a(6)
        val listLength = if (listOffset != 0) {
            val position = listOffset + metadataList.a
            val vectorStart = (metadataList.d as ByteBuffer).getInt(position) + position
            (metadataList.d as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        // Each entry gets two chars because Character.toChars writes one char for a code point
        // below 0x10000 and a surrogate pair above it. For example, entry 3 with code point
        // 0x1F600 fills indices 6 and 7, while a code point below 0x10000 leaves index 7 as the
        // zero char.
        second = CharArray(listLength * 2)
        val countOffset = metadataList.a(6)
        val count = if (countOffset != 0) {
            val position = countOffset + metadataList.a
            val vectorStart = (metadataList.d as ByteBuffer).getInt(position) + position
            (metadataList.d as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        // Each entry gets its own u_2, built from this helper and its index. Its code point goes
        // into second, and it is added to the r_2 in third with the range 0 to endLength - 1.
        for (index in 0 until count) {
            val rasterizer = u_2(this, index)
            val idItem: C_2 = rasterizer.b()
            val idOffset = idItem.a(4)
            // A missing id field is read as code point 0.
            val codepoint = if (idOffset != 0) (idItem.d as ByteBuffer).getInt(idOffset + idItem.a) else 0
            Character.toChars(codepoint, second as CharArray, index * 2)
            val lengthItem: C_2 = rasterizer.b()
            val lengthOffset = lengthItem.a(16)
            val codepointsLength = if (lengthOffset != 0) {
                val position = lengthOffset + lengthItem.a
                val vectorStart = (lengthItem.d as ByteBuffer).getInt(position) + position
                (lengthItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            W1.b_2.c(codepointsLength > 0, "invalid metadata codepoint length")
            val endItem: C_2 = rasterizer.b()
            val endOffset = endItem.a(16)
            val endLength = if (endOffset != 0) {
                val position = endOffset + endItem.a
                val vectorStart = (endItem.d as ByteBuffer).getInt(position) + position
                (endItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            (third as r_2).a(rasterizer, 0, endLength - 1)
        }
    }

    fun buildHtml(): String {
        val builder = StringBuilder(500)
        builder.append("<!DOCTYPE html><html><head><style type=\"text/css\">")
        builder.append(fourth as String?)
        builder.append("</style></head><body>")
        // A null third aborts with IllegalStateException, so no partial page is returned.
        val notices = third as Notices? ?: throw IllegalStateException("no notice(s) set")
        @Suppress("UNCHECKED_CAST")
        for (notice in notices.a as ArrayList<Notice>) {
            builder.append("<ul><li>")
            builder.append(notice.a)
            val url = notice.b
            // A null or empty URL gets no link, so the bullet shows only the name.
            if (url != null && url.length > 0) {
                com.google.android.gms.internal.play_billing.a_2.j(builder, " (<a href=\"", url, "\" target=\"_blank\">",
                    url)
                builder.append("</a>)")
            }
            builder.append("</li></ul><pre>")
            val copyright = notice.c
            if (copyright != null) {
                builder.append(copyright)
                builder.append("<br/><br/>")
            }
            val license = notice.d
            val licenseText: String?
            if (license != null) {
                @Suppress("UNCHECKED_CAST")
                val cache = second as HashMap<Any?, Any?>
                // Texts are cached per license object in second, so once a license is a key here,
                // later changes to license.a are not seen by this helper.
                if (!cache.containsKey(license)) {
                    // Load the license text from raw resources on first use
                    if (license.a == null) {
                        val context = first as AboutUsActivityRAM
                        // license.b selects the raw resource: values 0 to 13 each have their own
                        // id, and any other value, negatives included, takes the last id.
                        val text = when (license.b) {
                            0 -> b2.a_2.a(context, 2131820545)
                            1 -> b2.a_2.a(context, 2131820547)
                            2 -> b2.a_2.a(context, 2131820549)
                            3 -> b2.a_2.a(context, 2131820553)
                            4 -> b2.a_2.a(context, 2131820551)
                            5 -> b2.a_2.a(context, 2131820559)
                            6 -> b2.a_2.a(context, 2131820563)
                            7 -> b2.a_2.a(context, 2131820565)
                            8 -> b2.a_2.a(context, 2131820569)
                            9 -> b2.a_2.a(context, 2131820571)
                            10 -> b2.a_2.a(context, 2131820567)
                            11 -> b2.a_2.a(context, 2131820573)
                            12 -> b2.a_2.a(context, 2131820575)
                            13 -> b2.a_2.a(context, 2131820577)
                            else -> b2.a_2.a(context, 2131820580)
                        }
                        // The text is also kept on the license object, so another helper whose
                        // cache meets the same license finds it without loading again.
                        license.a = text
                    }
                    cache[license] = license.a
                }
                licenseText = cache[license] as String?
            } else {
                licenseText = ""
            }
            builder.append(licenseText)
            builder.append("</pre>")
        }
        return builder.append("</body></html>").toString()
    }

    // Depth-first traversal adding each node after its dependencies
    fun visit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // Example: with edges A→[B] and B→[C], visit(A) appends C, then B, then A. A node reached
        // twice, as with A→[B, C] and B→[C], is skipped the second time by this check, which scans
        // result linearly.
        if (result.contains(node)) {
            return
        }
        // A node still in visiting lies on the current path, so reaching it again means a cycle,
        // e.g. A→[B], B→[A]. The exception leaves visiting and result partly filled.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        @Suppress("UNCHECKED_CAST")
        val edges = (second as l_2<Any?, Any?>).getOrDefault(node, null) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visit(edges[i], result, visiting)
            }
        }
        // Removing the node before adding it keeps visiting limited to the current path, so a node
        // reached again later is stopped by the result check rather than reported as a cycle.
        visiting.remove(node)
        result.add(node)
    }

    /**
     * Needs fourth to be a P_2. A non-empty list in third takes the path through dataStore.g().b
     * with an m_2 built from this helper, while a null or empty list calls P_2.f with false;
     * either resulting Y.d_2 is passed to x on fourth's h_2.
     */
    suspend fun runInitialization() {
        val initializers = third as List<*>?
        val dataStore = fourth as P_2
        val state: Y.d_2 = if (initializers != null && !initializers.isEmpty()) {
            dataStore.g().b(m_2(dataStore, this, null)) as Y.d_2
        } else {
            P_2.f(dataStore, false) as Y.d_2
        }
        (fourth as P_2).h_2.x(state)
    }

    /**
     * Returns the k.e_2 whose b equals mode, so repeated callbacks for one mode reuse one wrapper.
     * On a miss it creates one with the Context in second and appends it to third; the search is
     * linear, and this method only ever appends.
     */
    fun getActionModeWrapper(mode: k.a_2): k.e_2 {
        @Suppress("UNCHECKED_CAST")
        val wrappers = third as ArrayList<Any?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i] as k.e_2?
            if (wrapper != null && wrapper.b == mode) {
                return wrapper
            }
        }
        val wrapper = k.e_2(second as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * first must hold the ActionMode.Callback being adapted. The item is cast to J.a_2, so a
     * MenuItem of any other type fails with ClassCastException.
     */
    fun onActionItemClicked(mode: k.a_2, item: MenuItem): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menuItem = s_2(second as Context, item as J.a_2)
        return (first as ActionMode.Callback).onActionItemClicked(wrapper, menuItem)
    }

    fun onCreateActionMode(mode: k.a_2, menu: l.l_2): Boolean {
        val wrapper = getActionModeWrapper(mode)
        @Suppress("UNCHECKED_CAST")
        val menus = fourth as l_2<Any?, Any?>
        // Wrapped menus are cached in fourth, keyed by the original menu, so the callback gets the
        // same A_2 each time for a given menu.
        var wrappedMenu = menus.getOrDefault(menu, null) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = A_2(second as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (first as ActionMode.Callback).onCreateActionMode(wrapper, wrappedMenu)
    }

    // Runs the initialization once under the lock, then completes the deferred result
    suspend fun ensureInitialized() {
        val deferred = second as B2.m_2
        // The O_2 check runs once before d is called, so callers that no longer find O_2 return
        // without calling d. It runs again after d returns, and the work is done only if second
        // still reports O_2 at that point.
        if (Z_2.a_3.get(deferred) !is O_2) {
            return
        }
        val mutex = first as J2.e_2
        mutex.d()
        try {
            if (Z_2.a_3.get(second as B2.m_2) is O_2) {
                runInitialization()
                (second as B2.m_2).F(Unit)
            }
        } finally {
            // f(null) sits in finally so it runs even when runInitialization throws; in that case
            // F is not called.
            mutex.f(null)
        }
    }

    companion object {
        /**
         * Holds the shared helper once getInstance has run.
         */
        var instance: LicensesHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, mode: T0.a_2): LicensesHelper {
            if (null == instance) {
                val helper = LicensesHelper()
                val applicationContext = context.applicationContext
                helper.first = a_2(applicationContext,mode)
                helper.second = b_2(applicationContext,mode)
                helper.third = f_2(applicationContext,mode)
                helper.fourth = g_2(applicationContext,mode)
                instance = helper
            }
            return instance!!
        }
    }
}
