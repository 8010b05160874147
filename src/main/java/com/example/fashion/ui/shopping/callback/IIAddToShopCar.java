package com.example.fashion.ui.shopping.callback;

/**
 * 购物界面添加到购物车接口
 */
public interface IIAddToShopCar {
    //点击的哪个进行添加购物车
    void OnAddShopCarListener(int position, int qty);
}
