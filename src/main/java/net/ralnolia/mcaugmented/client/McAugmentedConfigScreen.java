/*
 * Client-only mod entry point whose constructor registers NeoForge's generic ConfigurationScreen
 * as this mod's config screen factory, so the mod list can open an automatically built editor for
 * the mod's configs.
 */
package net.ralnolia.mcaugmented.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "mc_augmented", dist = Dist.CLIENT)
public class McAugmentedConfigScreen {
    public McAugmentedConfigScreen(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
