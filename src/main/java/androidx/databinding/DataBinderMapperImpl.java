package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name; written by the data binding compiler in a Gradle
 * build. It hands every layout on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norlero.pdf.converter.DataBinderMapperImpl());
    }
}
