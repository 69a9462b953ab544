package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads (Gradle's data binding plugin writes it in an app): it
 * joins the mappers of the modules whose layouts are bound. Each module mapper adds its own
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.qd.face.sdk.DataBinderMapperImpl());
    }
}
