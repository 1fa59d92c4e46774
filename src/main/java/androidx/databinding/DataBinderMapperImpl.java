package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from (data binding's build step generates it in an app): it
 * hands each layout to the app's mapper, com.quarotix.app.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quarotix.app.DataBinderMapperImpl());
    }
}
