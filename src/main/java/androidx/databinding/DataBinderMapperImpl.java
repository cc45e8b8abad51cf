/*
 * The mapper that DataBindingUtil creates by this name; the data binding compiler writes it for every
 * app and it is in no artifact. It merges the app's own mapper, which knows each layout's binding.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.hello.music.DataBinderMapperImpl());
    }
}
