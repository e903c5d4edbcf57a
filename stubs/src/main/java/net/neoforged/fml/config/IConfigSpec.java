// Stand-in for FML's IConfigSpec: a spec that fills a new file and takes the values read from its file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import org.jetbrains.annotations.Nullable;

public interface IConfigSpec {
    /** Puts each value at its default into the config, with the comments of the values and sections. */
    void correct(CommentedConfig config);

    /** Takes the file's values; null, or a value missing, of the wrong type or out of range, keeps its default. */
    void acceptConfig(@Nullable UnmodifiableConfig config);
}
