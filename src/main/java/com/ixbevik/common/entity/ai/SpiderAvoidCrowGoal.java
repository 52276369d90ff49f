package com.ixbevik.common.entity.ai;

import com.ixbevik.common.entity.CrowEntity;

import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.monster.Spider;

/**
 * Паукам становится страшно при виде ворона {@link com.ixbevik.common.entity.CrowEntity}.
 */
public final class SpiderAvoidCrowGoal extends AvoidEntityGoal<CrowEntity> {
  /**
   * Accepts only a Spider. The distance and both speeds are fixed below.
   */
  public SpiderAvoidCrowGoal(Spider spider) {
    // Паук избегает ворона в радиусе 6 блоков (скорость x1.0, вблизи x1.2)
    super(spider, CrowEntity.class, 6.0F, 1.0D, 1.2D);
  }
}
