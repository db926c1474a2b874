/*
 * Maps an integer index, fixed at construction, to one serializer object that invoke returns, so
 * one class can act as many different zero-argument suppliers. The caller picks the index and each
 * call to invoke switches on it. Cases 0 to 13 return the result of a static accessor on a catalog
 * DTO, or a fallback singleton. Any other index builds a key/element paired serializer.
 */
package app.catalog.factory;

import co.brivedex.imis.feature.catalog.data.remote.dto.AttributeFilterWrapperDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.BrandListResponseDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.CatalogProductDetailDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.CatalogVarietyGroupDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.CategoryDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductAttributeDefDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductFilterBooleanDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductFilterValueDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductPriceFilterDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductSearchResponseDto;
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductSummaryDto;

import app.ui.functional.ZeroArgFunction;

import serial.PairedSerializer;
import serial.KeySerializer;

import serializers.FallbackSerializer;

import elements.ElementSerializer;

// Returns the value selected by index; any index past 13 yields a paired serializer.
public final class DtoSupplier implements ZeroArgFunction {
    /**
     * This is set only in the constructor and is final, so every invoke on one instance takes the
     * same branch.
     */
    public final int index;

    public DtoSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Negative indices also reach the default branch: index -1 returns a paired serializer,
        // just as 14 does.
        switch (index) {
            case 0:
                return AttributeFilterWrapperDto.fieldSerializer();
            case 1:
                return BrandListResponseDto.fieldSerializer();
            case 2:
                return CatalogProductDetailDto.fieldSerializer();
            case 3:
                return CatalogVarietyGroupDto.fieldSerializer();
            case 4:
                return CategoryDto.fieldSerializer();
            case 5:
                // CategoryDto has three entries, at 4 to 6. Index 5 maps to thirdFieldSerializer
                // and 6 to secondFieldSerializer, so any renumbering must keep this mapping.
                return CategoryDto.thirdFieldSerializer();
            case 6:
                return CategoryDto.secondFieldSerializer();
            case 7:
                return ProductAttributeDefDto.fieldSerializer();
            case 8:
                return ProductFilterBooleanDto.fieldSerializer();
            case 9:
                return ProductFilterValueDto.fieldSerializer();
            case 10:
                return ProductPriceFilterDto.fieldSerializer();
            case 11:
                return ProductSearchResponseDto.fieldSerializer();
            case 12:
                return ProductSummaryDto.fieldSerializer();
            case 13:
                return FallbackSerializer.INSTANCE;
            default:
                // This builds a new PairedSerializer on every call, so two invocations return
                // different objects, unlike the singleton at case 13.
                return new PairedSerializer(KeySerializer.INSTANCE, ElementSerializer.INSTANCE);
        }
    }
}
