// Stand-in for the game's FoodProperties: plain, only what the mod calls.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, float eatSeconds) {
    public int eatDurationTicks() {
        return (int) (eatSeconds * 20.0F);
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }

        /**
         * Eat time is fixed at 1.6 seconds here, while the game's builder can shorten it.
         */
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, 1.6F);
        }
    }
}
