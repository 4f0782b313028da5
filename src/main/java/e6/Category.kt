package e6

import org.json.JSONArray

/** One catalogue category: its id, name and station objects. */
class Category {
    var catId: Int = 0
    var catName: String? = null
    var catList: JSONArray? = null
}
