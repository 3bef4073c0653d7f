package support

/** Given to a RequestBuilder along with the product; it carries only its kind. */
class ProductDetailsMapper(val kind: Int)
