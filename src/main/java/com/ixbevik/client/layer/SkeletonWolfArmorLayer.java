package com.ixbevik.client.layer;

import com.ixbevik.client.model.SkeletonWolfModel;

import java.lang.reflect.Field;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.WolfArmorLayer;
import net.minecraft.world.entity.animal.Wolf;

/**
 * Wolf armour layer whose armour model is a SkeletonWolfModel. The model is swapped into the
 * parent's private field after construction.
 */
public class SkeletonWolfArmorLayer extends WolfArmorLayer {

    private final SkeletonWolfModel<Wolf> customAdultModel;

    public SkeletonWolfArmorLayer(RenderLayerParent<Wolf, WolfModel<Wolf>> pRenderer, EntityRendererProvider.Context pContext) {
        super(pRenderer, pContext.getModelSet());

        // Связываем модель брони с нашей SkeletonWolfModel
        this.customAdultModel = new SkeletonWolfModel<>(pContext.bakeLayer(ModelLayers.WOLF_ARMOR));

        // Используем рефлексию, чтобы принудительно подменить WolfModel на нашу кастомную модель
        try {
            // Only fields declared exactly as WolfModel match. The first one found receives the
            // custom model, and any later ones keep the parent's.
            int count = 0;
            for (Field f : WolfArmorLayer.class.getDeclaredFields()) {
                // Ищем поля, которые хранят модели волков; подменяется только первое из них
                if (f.getType() == WolfModel.class) {
                    f.setAccessible(true); // Делаем приватное поле доступным для записи
                    if (count == 0) {
                        f.set(this, this.customAdultModel); // Подставляем свою модель
                    }
                    count++;
                }
            }
        } catch (Exception e) {
            // A reflection failure is only printed. The layer then keeps drawing with the parent's
            // own model.
            e.printStackTrace();
        }
    }
}
