package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates: merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tortavio.tv.DataBinderMapperImpl());
    }
}
