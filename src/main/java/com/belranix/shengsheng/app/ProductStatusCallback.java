/*
 * After a successful response, syncs the given product list into ProductDao. Products whose status
 * is "0" are deleted by id; every other product has its status written, with "1" as the third
 * argument. The raw list is cast to ProductInfo elements, so it must contain only ProductInfo.
 * Parsing and failure do nothing.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;
import com.belranix.shengsheng.pub.model.ProductInfo;

import java.util.List;

final class ProductStatusCallback extends SyncResponseHandler
{
  final List products;
  final ProductDao updater;

  ProductStatusCallback(List products, ProductDao updater)
  {
    this.products = products;
    this.updater = updater;
  }

  @Override
  public void parseResponse(ResponseModel responseModel) throws Throwable
  {

  }

  @Override
  public void onSuccess(ResponseModel responseModel)
  {
    if (!responseModel.isResponseSuccess()) return;
    for (ProductInfo product : (List<ProductInfo>) products)
    {
      if ("0".equals(product.getStatus()))
        updater.deleteProduct(product.getId());
      else updater.updateExtByPid(product.getId(), product.getStatus(), "1");
    }
  }

  @Override
  public void onFailure(ResponseModel responseModel)
  {

  }
}
