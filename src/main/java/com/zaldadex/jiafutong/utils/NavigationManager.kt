/*
 * Collects the app's screen launches in one singleton. Each public open* method names a target
 * Activity class and passes an optional Bundle to a private helper. The helper builds an explicit
 * Intent, stores the Bundle under the single key "extra_key" and starts the target from the
 * caller's Context; the receiving screen reads the Bundle back with getExtra, so sender and
 * receiver share only that key and the Bundle type. Other private helpers set Intent flags, start
 * for a result from an Activity or a Fragment, return a result, or call
 * AppManager.finishActivity() after starting. Among the public methods, only openDistinguish and
 * openWebViewFromFragment use a result helper; every other open* method goes through
 * startActivityWithParcelable, and the object keeps no state between calls.
 */
package com.zaldadex.jiafutong.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.dialog.CustoMerchCertificatDialog
import com.zaldadex.jiafutong.view.business.activity.brand.BrandActivity
import com.zaldadex.jiafutong.view.business.activity.choiceBrand.ChoiceBrandActivity
import com.zaldadex.jiafutong.view.business.activity.choiceModel.ChoiceModelActivity
import com.zaldadex.jiafutong.view.business.activity.commodityTransfer.CommodityTransferActivity
import com.zaldadex.jiafutong.view.business.activity.entryRecord.EntryRecordActivity
import com.zaldadex.jiafutong.view.business.activity.instockQuantity.InstockQuantityActivity
import com.zaldadex.jiafutong.view.business.activity.inventory.InventoryActivity
import com.zaldadex.jiafutong.view.business.activity.machinery.MachineryActivity
import com.zaldadex.jiafutong.view.business.activity.oderDetail.OrderDetailActivity
import com.zaldadex.jiafutong.view.business.activity.outRecord.OutRecordActivity
import com.zaldadex.jiafutong.view.business.activity.seekActive.SeekActiveActivity
import com.zaldadex.jiafutong.view.business.activity.target.TargetActivity
import com.zaldadex.jiafutong.view.business.activity.tradeOrder.TradeOrderActivity
import com.zaldadex.jiafutong.view.business.activity.transfer.TransferProcessActivity
import com.zaldadex.jiafutong.view.college.activity.call.CallActivity
import com.zaldadex.jiafutong.view.college.activity.classroom.ClassRoomActivity
import com.zaldadex.jiafutong.view.college.activity.college.CollegeActivity
import com.zaldadex.jiafutong.view.college.activity.detail.classroom.ClassRoomDetailActivity
import com.zaldadex.jiafutong.view.college.activity.detail.question.QuestionDetailActivity
import com.zaldadex.jiafutong.view.college.activity.detail.schoolVideo.SchoolVideoDetailActivity
import com.zaldadex.jiafutong.view.college.activity.question.QuestionActivity
import com.zaldadex.jiafutong.view.college.activity.schoolVideo.GetSchoolVideoListActivity
import com.zaldadex.jiafutong.view.common.activity.payExplanation.PayExplanationImageActivity
import com.zaldadex.jiafutong.view.common.activity.payResult.CommonPayResultActivity
import com.zaldadex.jiafutong.view.common.activity.rise.detail.RiseDetailActivity
import com.zaldadex.jiafutong.view.common.activity.rise.detailStatus.RiseDetailStatusActivity
import com.zaldadex.jiafutong.view.detection.activity.detection.DetectionActivity
import com.zaldadex.jiafutong.view.detection.activity.order.DetectionOrderActivity
import com.zaldadex.jiafutong.view.exercise.activity.detail.ExerciseItemDetailActivity
import com.zaldadex.jiafutong.view.exercise.activity.exercise.ExerciseListActivity
import com.zaldadex.jiafutong.view.exercise.activity.joinExercise.MyJoinExerciseActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.bindEquipment.BindEquipmentScanActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.bindResult.BindResltActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.bindResult.RelationResltActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.chooseRelationDevice.ChooseRelationDeviceActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect.FixedCodeCollectActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.relationDeviceList.RelationDeviceListActivity
import com.zaldadex.jiafutong.view.fixedcode.activity.savefixedcode.SaveFixedCodeActivity
import com.zaldadex.jiafutong.view.home.activity.footer.banner.BannerDetailActivity
import com.zaldadex.jiafutong.view.home.activity.header.directdetail.DirectDetailActivity
import com.zaldadex.jiafutong.view.home.activity.header.hbgl.HbglActivity
import com.zaldadex.jiafutong.view.home.activity.header.hbxq.HbxqActivity
import com.zaldadex.jiafutong.view.home.activity.header.hdcx.HdcxActivity
import com.zaldadex.jiafutong.view.home.activity.header.hdgz.dbhd.DbhdActivity
import com.zaldadex.jiafutong.view.home.activity.header.hdgz.kthd.KthdActivity
import com.zaldadex.jiafutong.view.home.activity.header.hdjd.dbjd.DbjdActivity
import com.zaldadex.jiafutong.view.home.activity.header.hdjd.ktjd.KtjdActivity
import com.zaldadex.jiafutong.view.home.activity.header.hysj.HysjActivity
import com.zaldadex.jiafutong.view.home.activity.header.jfsc.JfscActivity
import com.zaldadex.jiafutong.view.home.activity.header.merchantList.MerchantListActivity
import com.zaldadex.jiafutong.view.home.activity.header.merchantList.slide.SlideSlipActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.ShoppingMallActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.myOrderDetail.MyOrderDetailActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.orderList.OrderListActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.searchShopping.ShoppingMallSearchActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingDetails.ShoppingMallDetailsActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingOrder.ShoppingMallOrderActivity
import com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingResult.ShoppingResultActivity
import com.zaldadex.jiafutong.view.home.activity.header.shcx.ShcxActivity
import com.zaldadex.jiafutong.view.home.activity.header.shjh.ShjhActivity
import com.zaldadex.jiafutong.view.home.activity.header.shjy.ShjyActivity
import com.zaldadex.jiafutong.view.home.activity.header.spcg.SpcgActivity
import com.zaldadex.jiafutong.view.home.activity.header.spxq.SpxqActivity
import com.zaldadex.jiafutong.view.home.activity.header.sytj.SytjActivity
import com.zaldadex.jiafutong.view.home.activity.header.syxq.dbxq.DbxqActivity
import com.zaldadex.jiafutong.view.home.activity.header.syxq.ktxq.KtxqActivity
import com.zaldadex.jiafutong.view.home.activity.header.yqhb.YqhbActivity
import com.zaldadex.jiafutong.view.home.activity.increment.spread.SpreadActivity
import com.zaldadex.jiafutong.view.home.activity.merchandise.MerchandiseActivity
import com.zaldadex.jiafutong.view.home.activity.message.StationMessageActivity
import com.zaldadex.jiafutong.view.home.activity.more.MoreMenuActivity
import com.zaldadex.jiafutong.view.home.activity.more.level.SecondaryMenuActivity
import com.zaldadex.jiafutong.view.home.activity.more.onlineApplicationCard.OnlineApplicationCardActivity
import com.zaldadex.jiafutong.view.home.activity.notice.NoticeActivity
import com.zaldadex.jiafutong.view.home.activity.notice.detail.NoticeDetailActivity
import com.zaldadex.jiafutong.view.home.activity.picture.BannerPictureActivity
import com.zaldadex.jiafutong.view.home.activity.ranking.RankingActivity
import com.zaldadex.jiafutong.view.home.activity.tellerConsole.TellerConsoleActivity
import com.zaldadex.jiafutong.view.income.activity.earnDetail.NewEarnDetailActivity
import com.zaldadex.jiafutong.view.income.activity.record.RecordDetailActivity
import com.zaldadex.jiafutong.view.main.activity.agreement.AgreementActivity
import com.zaldadex.jiafutong.view.main.activity.guide.GuideActivity
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity
import com.zaldadex.jiafutong.view.main.activity.privacy.PrivacyActivity
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.zaldadex.jiafutong.view.main.activity.sweep.scanresult.ScanResultActivity
import com.zaldadex.jiafutong.view.main.activity.sweep.scanresult.payResult.ScanResultCallbackActivity
import com.zaldadex.jiafutong.view.main.activity.web.FaceBindCardWebViewActivity
import com.zaldadex.jiafutong.view.main.activity.web.WebViewActivity
import com.zaldadex.jiafutong.view.member.activity.more.MoreMemberInfoListActivity
import com.zaldadex.jiafutong.view.member.activity.myRights.MyRightsActivity
import com.zaldadex.jiafutong.view.member.activity.rights.MineRightsActivity
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity
import com.zaldadex.jiafutong.view.merchantAccess.companyBankCard.CompanyBankCardActivity
import com.zaldadex.jiafutong.view.merchantAccess.companyBusinessInfo.CompanyBusinessInfoActivity
import com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo.CompanyUserInfoActivity
import com.zaldadex.jiafutong.view.merchantAccess.corporationBankCard.CorporationBankCardActivity
import com.zaldadex.jiafutong.view.merchantAccess.corporationBusinessInfo.CorporationBusinessInfoActivity
import com.zaldadex.jiafutong.view.merchantAccess.corporationUserInfo.CorporationUserInfoActivity
import com.zaldadex.jiafutong.view.merchantAccess.small.SmallAccessActivity
import com.zaldadex.jiafutong.view.merchantAccess.smallBankCard.SmallAccesssBankCardActivity
import com.zaldadex.jiafutong.view.merchantAccess.smallBusinessInfo.SmallBusinessInfoActivity
import com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo.SmallUserInfoAccessActivity
import com.zaldadex.jiafutong.view.mine.activity.area.AddrAreaActivity
import com.zaldadex.jiafutong.view.mine.activity.bank.BankActivity
import com.zaldadex.jiafutong.view.mine.activity.bank.branch.BankBranchActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.card.BindCardActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.changeCard.ChangeCardActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerifyMyInfo.IDVerifyMyInfoActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.modify.ModifyCardActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.reattach.ReattachCardActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.result.BindYhcResultActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.showInfo.ShowInfoActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.uploadQualification.UploadQualificationActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.yhc.BindYhcActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.zfb.BindZfbActivity
import com.zaldadex.jiafutong.view.mine.activity.businessInfor.BusinessInforActivity
import com.zaldadex.jiafutong.view.mine.activity.businessInfor.upgrade.UpgradeHintActivity
import com.zaldadex.jiafutong.view.mine.activity.cash.CashActivity
import com.zaldadex.jiafutong.view.mine.activity.cashAccount.CashAccountActivity
import com.zaldadex.jiafutong.view.mine.activity.cashRecords.CashRecordsActivity
import com.zaldadex.jiafutong.view.mine.activity.draw.DrawActivity
import com.zaldadex.jiafutong.view.mine.activity.draw.apply.DrawApplyActivity
import com.zaldadex.jiafutong.view.mine.activity.drawAccount.DrawAccountActivity
import com.zaldadex.jiafutong.view.mine.activity.drawRecords.DrawRecordsActivity
import com.zaldadex.jiafutong.view.mine.activity.earnDetail.EarnDetailActivity
import com.zaldadex.jiafutong.view.mine.activity.html.LocalHtmlActivity
import com.zaldadex.jiafutong.view.mine.activity.integral.IntegralActivity
import com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode.ModifyPasswordVerifyCodeActivity
import com.zaldadex.jiafutong.view.mine.activity.myReferences.MyReferencesActivity
import com.zaldadex.jiafutong.view.mine.activity.orderMore.OrdermanageMoreActivity
import com.zaldadex.jiafutong.view.mine.activity.pay.detail.PayManageDetailActivity
import com.zaldadex.jiafutong.view.mine.activity.pay.manage.PayManageActivity
import com.zaldadex.jiafutong.view.mine.activity.pay.order.PayOrderActivity
import com.zaldadex.jiafutong.view.mine.activity.pay.order.details.PayOrderDetailsActivity
import com.zaldadex.jiafutong.view.mine.activity.payPasswordModify.PayPasswordModifyActivity
import com.zaldadex.jiafutong.view.mine.activity.payPasswordSetting.PayPasswordSettingActivity
import com.zaldadex.jiafutong.view.mine.activity.personInfo.PersonInfoActivity
import com.zaldadex.jiafutong.view.mine.activity.record.RecordActivity
import com.zaldadex.jiafutong.view.mine.activity.revenue.RevenueActivity
import com.zaldadex.jiafutong.view.mine.activity.securitySettings.SecuritySettingsActivity
import com.zaldadex.jiafutong.view.mine.activity.serviceCenter.ServiceCenterActivity
import com.zaldadex.jiafutong.view.mine.activity.serviceCenter.businessCooperation.BusinessCooperationActivity
import com.zaldadex.jiafutong.view.mine.activity.serviceCenter.feedback.FeedbackActivity
import com.zaldadex.jiafutong.view.mine.activity.serviceCenter.thePublic.WXThePublicNumActivity
import com.zaldadex.jiafutong.view.mine.activity.setting.SettingActivity
import com.zaldadex.jiafutong.view.mine.activity.singnature.SignatureActivity
import com.zaldadex.jiafutong.view.mine.activity.userInfo.UserInfoActivity
import com.zaldadex.jiafutong.view.mine.activity.userInfo.changeUsername.ChangeUsernameActivity
import com.zaldadex.jiafutong.view.mine.activity.verify.VerifyActivity
import com.zaldadex.jiafutong.view.mine.activity.xbind.electronic.BindElectronicActivity
import com.zaldadex.jiafutong.view.mine.activity.xbind.modify.XModifyCardActivity
import com.zaldadex.jiafutong.view.newUserVerify.userBankCard.UserBankCardActivity
import com.zaldadex.jiafutong.view.newUserVerify.userverify.UserVerifyActivity
import com.zaldadex.jiafutong.view.order.activity.address.AddressActivity
import com.zaldadex.jiafutong.view.order.activity.addressList.AddressListActivity
import com.zaldadex.jiafutong.view.order.activity.modifyAddress.ModifyAddressActivity
import com.zaldadex.jiafutong.view.order.activity.order.OrderActivity
import com.zaldadex.jiafutong.view.order.activity.payResult.PayResultActivity
import com.zaldadex.jiafutong.view.order.activity.screen.ScreenActivity
import com.zaldadex.jiafutong.view.partner.activity.search.HbSearchActivity
import com.zaldadex.jiafutong.view.payment.activity.aggregate.AggregateActivity
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.MobilePosActivity
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.detail.MobilePosOderDetailActivity
import com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.result.MobilePosResultActivity
import com.zaldadex.jiafutong.view.payment.activity.alipay.AliPayActivity
import com.zaldadex.jiafutong.view.payment.activity.card.add.AddCardBagActivity
import com.zaldadex.jiafutong.view.payment.activity.card.bag.CardBagActivity
import com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.CardBagSortActivity
import com.zaldadex.jiafutong.view.payment.activity.card.result.AddCardBagResultActivity
import com.zaldadex.jiafutong.view.payment.activity.collect.CollectActivity
import com.zaldadex.jiafutong.view.payment.activity.collect.ratedetail.RateDetailActivity
import com.zaldadex.jiafutong.view.payment.activity.collect.record.CollectRecordActivity
import com.zaldadex.jiafutong.view.payment.activity.collect.set.CollectSetAmountActivity
import com.zaldadex.jiafutong.view.payment.activity.face.FacePayActivity
import com.zaldadex.jiafutong.view.payment.activity.fast.FastPayActivity
import com.zaldadex.jiafutong.view.payment.activity.loadingHtml.LoadingHtmlActivity
import com.zaldadex.jiafutong.view.payment.activity.payment.PaymentActivity
import com.zaldadex.jiafutong.view.payment.activity.paymentWebView.PaymentWebViewActivity
import com.zaldadex.jiafutong.view.payment.activity.result.PaymentResultActivity
import com.zaldadex.jiafutong.view.pos.activity.collect.PosCollectActivity
import com.zaldadex.jiafutong.view.pos.activity.detail.PosDetailActivity
import com.zaldadex.jiafutong.view.pos.activity.inventoryManage.PosInventoryManageActivity
import com.zaldadex.jiafutong.view.pos.activity.merchantList.HKMerchantListActivity
import com.zaldadex.jiafutong.view.pos.activity.order.PosOrderActivity
import com.zaldadex.jiafutong.view.pos.activity.special.PosSpecialAreaActivity
import com.zaldadex.jiafutong.view.pos.activity.special.more.PosSpecialAreaMoreMenuActivity
import com.zaldadex.jiafutong.view.quick.activity.card.add.QuickAddCardActivity
import com.zaldadex.jiafutong.view.quick.activity.card.bind.QuickBindCardActivity
import com.zaldadex.jiafutong.view.quick.activity.collect.QuickPayActivity
import com.zaldadex.jiafutong.view.quick.activity.complemental.ComplementalActivity
import com.zaldadex.jiafutong.view.quick.activity.detail.QuickDetailActivity
import com.zaldadex.jiafutong.view.quick.activity.open.OpenQuickActivity
import com.zaldadex.jiafutong.view.quick.activity.personal.QuickPersonalActivity
import com.zaldadex.jiafutong.view.quick.activity.result.QuickBindCardResultActivity
import com.zaldadex.jiafutong.view.realnameverify.distinguishphoto.DistinguishActivity
import com.zaldadex.jiafutong.view.realnameverify.realnamephoto.RealNamePhotoActivity
import com.zaldadex.jiafutong.view.realnameverify.realnamesettlement.RealNameSettlementActivity
import com.zaldadex.jiafutong.view.redweb.activity.RedWebViewActivity
import com.zaldadex.jiafutong.view.report.activity.area.ReportAreaActivity
import com.zaldadex.jiafutong.view.report.activity.bank.ReportBankActivity
import com.zaldadex.jiafutong.view.report.activity.bank.branch.ReportBankBranchActivity
import com.zaldadex.jiafutong.view.report.activity.business.account.AccountBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.business.basic.BasiceBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.business.product.ProductBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.businessSecond.account.AccountBusinessSecondActivity
import com.zaldadex.jiafutong.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity
import com.zaldadex.jiafutong.view.report.activity.businessSecond.product.ProductBusinessSecondActivity
import com.zaldadex.jiafutong.view.report.activity.industry.IndustryActivity
import com.zaldadex.jiafutong.view.report.activity.industry.second.IndustrySecondActivity
import com.zaldadex.jiafutong.view.report.activity.person.account.AccountActivity
import com.zaldadex.jiafutong.view.report.activity.person.basic.BasiceActivity
import com.zaldadex.jiafutong.view.report.activity.person.product.ProductActivity
import com.zaldadex.jiafutong.view.report.activity.rate.RateActivity
import com.zaldadex.jiafutong.view.report.activity.report.ReportActivity
import com.zaldadex.jiafutong.view.report.activity.result.MerchantInNetResultActivity
import com.zaldadex.jiafutong.view.report.activity.terminalBind.TerminalBindingActivity
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.MyTerminalListActivity
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.bindTerminal.TerminalBindNewActivity
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.terminalTransItemDetail.TerminalTransItemDetailActivity
import com.zaldadex.jiafutong.view.report.activity.terminalBindList.transactionDetail.TerminalTransactionDetailActivity
import com.zaldadex.jiafutong.view.salesman.SalesmanMainActivity
import com.zaldadex.jiafutong.view.salesman.activity.brand.SalesmanBrandActivity
import com.zaldadex.jiafutong.view.salesman.activity.changeCard.SalesmanChangeCardActivity
import com.zaldadex.jiafutong.view.salesman.activity.devicesManage.DeviceManageActivity
import com.zaldadex.jiafutong.view.salesman.activity.merchantList.SalesmanMerchantListActivity
import com.zaldadex.jiafutong.view.salesman.activity.mermanage.SalesmanMerchantManageActivity
import com.zaldadex.jiafutong.view.salesman.activity.references.SalesmanReferencesActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.SalesmanMerchantAccessActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBankCard.SalesmanCompanyBankCardActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBusinessInfo.SalesmanCompanyBusinessInfoActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo.SalesmanCompanyUserInfoActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBankCard.SalesmanCorporationBankCardActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBusinessInfo.SalesmanCorporationBusinessInfoActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo.SalesmanCorporationUserInfoActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.result.SalesmanMerchantInNetResultActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallBusinessInfo.SalesmanSmallBusinessInfoActivity
import com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo.SalesmanSmallUserInfoAccessActivity
import com.zaldadex.jiafutong.view.salesman.activity.setting.SalesmanSettingActivity
import com.zaldadex.jiafutong.view.salesman.activity.slide.SalesmanSlideSlipActivity
import com.zaldadex.jiafutong.view.salesman.activity.sweep.bindEquipment.SalesmanBindEquipmentScanActivity
import com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult.SalesmanBindResltActivity
import com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult.SalesmanRelationResltActivity
import com.zaldadex.jiafutong.view.salesman.activity.sweep.chooseRelationDevice.SalesmanChooseRelationDeviceActivity
import com.zaldadex.jiafutong.view.salesman.activity.sweep.relationDeviceList.SalesmanRelationDeviceListActivity
import com.zaldadex.jiafutong.view.salesman.activity.userinfo.SalesmanUserInfoActivity
import com.zaldadex.jiafutong.view.score.activity.cashier.CashierDeskActivity
import com.zaldadex.jiafutong.view.score.activity.detail.ProductsDetailActivity
import com.zaldadex.jiafutong.view.score.activity.mineScore.MineScoreActivity
import com.zaldadex.jiafutong.view.score.activity.order.ScoreOrderActivity
import com.zaldadex.jiafutong.view.score.activity.record.ExchangeRecordActivity
import com.zaldadex.jiafutong.view.score.activity.result.ExchangeResultActivity
import com.zaldadex.jiafutong.view.score.activity.rule.RuleActivity
import com.zaldadex.jiafutong.view.score.activity.score.ScoreActivity
import com.zaldadex.jiafutong.view.serviceProvider.ServiceProviderMainActivity
import com.zaldadex.jiafutong.view.share.copywriting.ShareCopywritingActivity
import com.zaldadex.jiafutong.view.share.material.MaterialActivity
import com.zaldadex.jiafutong.view.share.share.MaterialShareActivity
import com.zaldadex.jiafutong.view.sms.activity.SmsCodeActivity
import com.zaldadex.jiafutong.view.user.activity.choice.ChoiceLoginActivity
import com.zaldadex.jiafutong.view.user.activity.columnsOEM.ColumnsOemActivity
import com.zaldadex.jiafutong.view.user.activity.confirmLogin.ConfirmLoginActivity
import com.zaldadex.jiafutong.view.user.activity.login.loginID.LoginIdActivity
import com.zaldadex.jiafutong.view.user.activity.login.loginPhone.LoginPhoneActivity
import com.zaldadex.jiafutong.view.user.activity.login.loginPwd.LoginPwdActivity
import com.zaldadex.jiafutong.view.user.activity.logout.LogoutActivity
import com.zaldadex.jiafutong.view.user.activity.modify.account.ModifyAccountActivity
import com.zaldadex.jiafutong.view.user.activity.modify.pwd.ModifyPwdActivity
import com.zaldadex.jiafutong.view.user.activity.modify.result.ModifyPwdResultActivity
import com.zaldadex.jiafutong.view.user.activity.pwd.ForgetPwdActivity
import com.zaldadex.jiafutong.view.user.activity.register.RegisterActivity
import com.zaldadex.jiafutong.view.voucher.activity.RedEnvelopesActivity
import com.zaldadex.jiafutong.view.voucher.activity.detail.RedEnvelopesDetailActivity
import java.io.Serializable

/**
 * Kotlin object, so there is exactly one instance and callers write
 * NavigationManager.openX(context, bundle). It declares no properties, so each launch depends only
 * on its arguments and the order of calls between screens is not tracked here.
 */
object NavigationManager {

    /**
     * Writes the payload under "extra_key", the key getExtra reads. A null payload returns early,
     * so the started screen has no such key and getExtra gives null. The public methods pass a
     * Bundle here, which fits the Parcelable parameter because Bundle implements Parcelable.
     */
    private fun putParcelableExtra(intent: Intent, parcelable: Parcelable?) {
        if (parcelable == null) return
        intent.putExtra("extra_key", parcelable)
    }

    /**
     * Serializable counterpart of putParcelableExtra that writes to the same "extra_key". An
     * Intent holds one value per key, so one launch can carry either a Parcelable or a
     * Serializable under this key, not both. A null value is skipped in the same way.
     */
    private fun putSerializableExtra(intent: Intent, serializable: Serializable?) {
        if (serializable == null) return
        intent.putExtra("extra_key", serializable)
    }

    /**
     * Assigns the flags instead of OR-ing them in, so any flags already on the Intent are
     * replaced. A negative value means "leave the defaults". For example, -1 returns before the
     * assignment, 0 clears every flag, and Intent.FLAG_ACTIVITY_CLEAR_TOP leaves only that bit
     * set.
     */
    private fun setIntentFlags(intent: Intent, flags: Int) {
        if (flags < 0) return
        intent.flags = flags
    }

    /**
     * Shared path for almost every public open* method. It builds the Intent, attaches the
     * optional payload and starts the target without asking for a result. The caller's screen is
     * not finished by this helper, so pressing back returns to it unless the target or AppManager
     * closes it.
     */
    private fun startActivityWithParcelable(
        context: Context?,
        targetClazz: Class<out Activity>,
        parcelable: Parcelable?
    ) {
        // An explicit Intent built from the context's package and targetClazz, so the target has
        // to be declared as an activity in the app manifest or startActivity throws
        // ActivityNotFoundException.
        val intent = Intent(context, targetClazz)
        putParcelableExtra(intent, parcelable)
        context?.startActivity(intent)
    }

    /**
     * Payload-free launch. The started screen sees no "extra_key", so its getExtra returns null.
     */
    private fun startActivity(
        context: Context?,
        targetClazz: Class<out Activity>
    ) {
        val intent = Intent(context, targetClazz)
        context?.startActivity(intent)
    }

    /**
     * Same as startActivityWithParcelable, but the payload goes in through putSerializableExtra.
     * The target must therefore read it as a Serializable, because getExtra asks only for a
     * Parcelable.
     */
    private fun startActivityWithSerializable(
        context: Context?,
        targetClazz: Class<out Activity>,
        serializable: Serializable?
    ) {
        val intent = Intent(context, targetClazz)
        putSerializableExtra(intent, serializable)
        context?.startActivity(intent)
    }

    /**
     * Starts the target with a Serializable payload and then calls AppManager.finishActivity().
     * The new screen is requested before the finish, so the launch is already issued when the
     * finish runs.
     */
    private fun startActivityWithSerializableAndFinish(
        context: Context?,
        targetClazz: Class<out Activity>,
        serializable: Serializable?
    ) {
        val intent = Intent(context, targetClazz)
        putSerializableExtra(intent, serializable)
        context?.startActivity(intent)
        // Takes no argument, so the Activity it finishes is chosen inside AppManager, not derived
        // from the context passed to this helper.
        AppManager.finishActivity()
    }


    /**
     * Parcelable version of the start-then-finish pattern: payload via putParcelableExtra,
     * startActivity, then AppManager.finishActivity() in that order.
     */
    private fun startActivityWithParcelableAndFinish(
        context: Context?,
        targetClazz: Class<out Activity>,
        parcelable: Parcelable?
    ) {
        val intent = Intent(context, targetClazz)
        putParcelableExtra(intent, parcelable)
        context?.startActivity(intent)
        AppManager.finishActivity()
    }

    /**
     * Start-then-finish with no payload. The target's getExtra returns null, and
     * AppManager.finishActivity() runs after the start is issued.
     */
    private fun startActivityAndFinish(
        context: Context?,
        targetClazz: Class<out Activity>
    ) {
        val intent = Intent(context, targetClazz)
        context?.startActivity(intent)
        AppManager.finishActivity()
    }

    /**
     * Applies caller-chosen launch flags before attaching the payload. Pass a negative flags value
     * to keep the Intent's default flags, because setIntentFlags ignores negatives.
     */
    private fun startActivityWithFlags(
        context: Context?,
        targetClazz: Class<out Activity>,
        flags: Int,
        parcelable: Parcelable?
    ) {
        val intent = Intent(context, targetClazz)
        setIntentFlags(intent, flags)
        putParcelableExtra(intent, parcelable)
        context?.startActivity(intent)
    }

    /**
     * Flag variant that also calls AppManager.finishActivity() after the start. Unlike the other
     * helpers, it writes the payload with intent.putExtra directly, so a null parcelable still
     * creates a "extra_key" entry holding null. getExtra returns null in both cases.
     */
    private fun startActivityWithFlagsAndFinish(
        context: Context?,
        targetClazz: Class<out Activity>,
        flags: Int,
        parcelable: Parcelable?
    ) {
        val intent = Intent(context, targetClazz)
        setIntentFlags(intent, flags)
        intent.putExtra("extra_key", parcelable)
        context?.startActivity(intent)
        AppManager.finishActivity()
    }

    /**
     * Here flags is the request code for startActivityForResult, not Intent flags; setIntentFlags
     * is not called. The result arrives in the calling Activity's onActivityResult with that code
     * when it is 0 or more. A negative code starts the screen without delivering a result.
     */
    private fun startActivityForResultWithParcelable(
        context: Context?,
        targetClazz: Class<out Activity>,
        flags: Int,
        parcelable: Parcelable?
    ) {
        // The Intent is built from the plain context before the Activity check, so the payload is
        // attached whether or not a launch follows.
        val intent = Intent(context, targetClazz)
        putParcelableExtra(intent, parcelable)
        (context as? Activity)?.startActivityForResult(intent, flags)
    }

    private fun startActivityForResultFrom(
        context: Context?,
        targetClazz: Class<out Activity>,
        flags: Int
    ) {
        // Payload-free result launch. flags is again the request code and is not applied to the
        // Intent.
        val intent = Intent(context, targetClazz)
        (context as? Activity)?.startActivityForResult(intent, flags)
    }

    /**
     * Returns a result from the current screen instead of starting one. flags does two jobs: it
     * goes to setIntentFlags and it is the result code. Example: Activity.RESULT_OK is -1, so the
     * Intent keeps its default flags and the caller receives RESULT_OK. With RESULT_CANCELED (0)
     * the flags are set to zero and the result code is 0. targetClazz only becomes the component
     * of the returned data Intent; nothing is started.
     */
    private fun setResultAndFinish(
        context: Context?,
        targetClazz: Class<out Activity>,
        flags: Int,
        parcelable: Parcelable?
    ) {
        val intent = Intent(context, targetClazz)
        setIntentFlags(intent, flags)
        putParcelableExtra(intent, parcelable)
        (context as? Activity)?.setResult(flags, intent)
        AppManager.finishActivity()
    }


    /**
     * Fragment version: the Intent uses the host Activity of the fragment as its context, and
     * Fragment.startActivityForResult routes the result to this fragment's onActivityResult
     * instead of the Activity's. flags is the request code.
     */
    private fun startFragmentForResultWithParcelable(
        fragment: Fragment?,
        targetClazz: Class<out Activity>,
        flags: Int,
        parcelable: Parcelable?
    ) {
        val intent = Intent(fragment?.activity, targetClazz)
        putParcelableExtra(intent, parcelable)
        fragment?.startActivityForResult(intent, flags)
    }



    /**
     * Takes a non-null Fragment and sends no payload, so the target's getExtra returns null. The
     * result comes back to the fragment under the request code flags.
     */
    private fun startFragmentForResult(
        fragment: Fragment,
        targetClazz: Class<out Activity>,
        flags: Int
    ) {
        fragment.startActivityForResult(Intent(fragment.activity, targetClazz), flags)
    }

    /**
     *  获取上一个页面传来的参数对象
     */
    fun <T> getExtra(activity: Activity?): T? {
        // Reads "extra_key" as a Parcelable and casts it to T. T is not reified, so the as? cast
        // is unchecked at runtime: a type mismatch does not give null here but fails later where
        // the caller uses the value as T. The method returns null when the activity, its intent or
        // the key is missing. Example: after openMain(ctx, bundle), MainActivity calls
        // getExtra<Bundle>(this) and gets that same Bundle; after openMain(ctx) it gets null.
        return activity?.intent?.getParcelableExtra<Parcelable>("extra_key") as? T
    }

    //打开置顶页面
    fun openMain(context: Context?, extra: Bundle? = null) {
        // No Intent flags are added here; the optional Bundle is the only data MainActivity
        // receives from this call.
        this.startActivityWithParcelable(context, MainActivity::class.java, extra)
    }

    //登录页面
    fun openLoginId(context: Context?, extra: Bundle? = null) {
        // One of three login screens in separate packages under user.activity.login, next to
        // openLoginPwd and openLoginPhone. Switching between them is up to the callers.
        this.startActivityWithParcelable(context, LoginIdActivity::class.java, extra)
    }

    //登录密码页面
    fun openLoginPwd(context: Context?, extra: Bundle? = null) {
        // Targets login.loginPwd. Whatever the password screen reads from the caller has to be in
        // the Bundle, because the helper passes nothing else.
        this.startActivityWithParcelable(context, LoginPwdActivity::class.java, extra)
    }

    //选择登录页面
    fun openChoiceLogin(context: Context?, extra: Bundle? = null) {
        // The choice screen is in user.activity.choice, apart from the three login screens it sits
        // beside in this file.
        this.startActivityWithParcelable(context, ChoiceLoginActivity::class.java, extra)
    }

    //手机号登录页面
    fun openLoginPhone(context: Context?, extra: Bundle? = null) {
        // Phone login lives in login.loginPhone. Calling with only a context starts it with no
        // extra.
        this.startActivityWithParcelable(context, LoginPhoneActivity::class.java, extra)
    }

    //隐私协议
    fun openPrivacy(context: Context?, extra: Bundle? = null) {
        // The privacy and user agreement screens are two distinct Activities,
        // main.activity.privacy and main.activity.agreement, each with its own method.
        this.startActivityWithParcelable(context, PrivacyActivity::class.java, extra)
    }

    //用户协议
    fun openAgreement(context: Context?, extra: Bundle? = null) {
        // Agreement screen from main.activity.agreement. The default null Bundle means getExtra on
        // that screen returns null.
        this.startActivityWithParcelable(context, AgreementActivity::class.java, extra)
    }

    //专栏OEM页面
    fun openColumnsOem(context: Context?, extra: Bundle? = null) {
        // Targets user.activity.columnsOEM.ColumnsOemActivity. Any data it needs has to travel in
        // the Bundle.
        this.startActivityWithParcelable(context, ColumnsOemActivity::class.java, extra)
    }

    //注册页面
    fun openRegister(context: Context?, extra: Bundle? = null) {
        // Registration screen in user.activity.register. No flags are set and the caller stays
        // open.
        this.startActivityWithParcelable(context, RegisterActivity::class.java, extra)
    }

    //确认登入页面
    fun openConfirmLogin(context: Context?, extra: Bundle? = null) {
        // Confirm-login screen in user.activity.confirmLogin, started the same way as the other
        // login-area screens.
        this.startActivityWithParcelable(context, ConfirmLoginActivity::class.java, extra)
    }

    //忘记密码
    fun openForgetPwd(context: Context?, extra: Bundle? = null) {
        // Forgotten-password screen in user.activity.pwd. It is a different Activity from
        // ModifyPasswordVerifyCodeActivity in the mine package, which openModifyPasswordVerifyCode
        // opens.
        this.startActivityWithParcelable(context, ForgetPwdActivity::class.java, extra)
    }

    /**
     * Targets payment.activity.loadingHtml. Do not confuse it with openLocalHtml, which opens
     * mine.activity.html.LocalHtmlActivity.
     */
    fun openLoadingHtml(context: Context?, extra: Bundle? = null) {
        this.startActivityWithParcelable(context, LoadingHtmlActivity::class.java, extra)
    }

    //修改手机号
    fun openModifyAccount(context: Context?, extra: Bundle? = null) {
        // The account-change screen is in user.activity.modify.account, next to the modify.pwd and
        // modify.result screens below.
        this.startActivityWithParcelable(context, ModifyAccountActivity::class.java, extra)
    }

    //修改密码
    fun openModifyPwd(context: Context?, extra: Bundle? = null) {
        // Opens user.activity.modify.pwd.ModifyPwdActivity. It is not the pay-password screens
        // reached through openPayPasswordModify and openPayPasswordSetting.
        this.startActivityWithParcelable(context, ModifyPwdActivity::class.java, extra)
    }

    //修改信息结果页面
    fun openModifyPwdResult(context: Context?, extra: Bundle? = null) {
        // Result screen in user.activity.modify.result. The Bundle is the only thing this call
        // sends, so omitting it leaves that screen's getExtra returning null.
        this.startActivityWithParcelable(context, ModifyPwdResultActivity::class.java, extra)
    }

    //忘记登录密码时修改密码获取验证码
    fun openModifyPasswordVerifyCode(context: Context?, extra: Bundle? = null) {
        // Arguments are spread over several lines, but the call is the same helper with
        // ModifyPasswordVerifyCodeActivity from mine.activity.modifyPasswordVerifyCode.
        this.startActivityWithParcelable(
            context,
            ModifyPasswordVerifyCodeActivity::class.java,
            extra
        )
    }

    //注销界面
    fun openLogout(context: Context?, extra: Bundle? = null) {
        // Logout screen in user.activity.logout. The calling screen is not finished by this
        // method.
        this.startActivityWithParcelable(context, LogoutActivity::class.java, extra)
    }

    /**
     * A plain fun rather than open, but it behaves the same. Targets
     * main.activity.guide.GuideActivity.
     */
    fun openGuide(context: Context?, extra: Bundle? = null) {
        this.startActivityWithParcelable(context, GuideActivity::class.java, extra)
    }


    /**
     * Opens home.activity.merchandise.MerchandiseActivity with an optional Bundle.
     */
    fun openMerchandise(context: Context?, extra: Bundle? = null) {
        this.startActivityWithParcelable(context, MerchandiseActivity::class.java, extra)
    }

    /**
     * The open modifier has no effect on members of an object, which cannot be subclassed, so
     * these methods behave exactly like the plain fun ones such as openGuide. Targets
     * business.activity.choiceModel.
     */
    open fun openChoiceModel(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ChoiceModelActivity::class.java, extra)
    }

    /**
     * Opens home.activity.header.directdetail.DirectDetailActivity.
     */
    open fun openDirectDetail(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, DirectDetailActivity::class.java, extra)
    }

    //直营商户首页
    open fun openSalesmanMain(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Salesman main screen from view.salesman. The Salesman* methods below target their own
        // Activities in the salesman package, not the same-named screens used elsewhere.
        this.startActivityWithParcelable(context, SalesmanMainActivity::class.java, extra)
    }

    ///直营 个人信息
    open fun openSalesmanUserInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Uses salesman.activity.userinfo, not mine.activity.userInfo, which openUserInfo opens.
        this.startActivityWithParcelable(context, SalesmanUserInfoActivity::class.java, extra)
    }

    /**
     * Salesman slide screen from salesman.activity.slide. openSlideSlip opens a different class in
     * the home merchant-list package.
     */
    open fun openSalesmanSlideSlip(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SalesmanSlideSlipActivity::class.java, extra)
    }

    //直营商户列表
    open fun openSalesmanMerchantList(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets salesman.activity.merchantList. openMerchantList and openHKMerchantList open two
        // other list screens.
        this.startActivityWithParcelable(context, SalesmanMerchantListActivity::class.java, extra)
    }

    //直营商户管理
    open fun openSalesmanMerchantManage(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Merchant management screen in salesman.activity.mermanage.
        this.startActivityWithParcelable(context, SalesmanMerchantManageActivity::class.java, extra)
    }

    /**
     * Opens salesman.activity.references. openMyReferences targets the mine package version.
     */
    open fun openSalesmanReferences(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SalesmanReferencesActivity::class.java, extra)
    }

    //直营商户入网
    open fun openSalesmanMerchantAccess(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Entry of the salesman merchant-access package. Its step screens have their own
        // openSalesman* methods further down.
        this.startActivityWithParcelable(context, SalesmanMerchantAccessActivity::class.java, extra)
    }

    //直营 设置
    open fun openSalesmanSetting(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Salesman settings screen in salesman.activity.setting, separate from openSetting and
        // openSecuritySettings.
        this.startActivityWithParcelable(context, SalesmanSettingActivity::class.java, extra)
    }

    //直营设备管理
    open fun openDeviceManage(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Device management screen in salesman.activity.devicesManage, even though the method name
        // has no Salesman prefix.
        this.startActivityWithParcelable(context, DeviceManageActivity::class.java, extra)
    }

    //服务商首页
    open fun openServiceProviderMain(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens view.serviceProvider.ServiceProviderMainActivity, a separate main screen from
        // MainActivity and SalesmanMainActivity.
        this.startActivityWithParcelable(context, ServiceProviderMainActivity::class.java, extra)
    }


    //个人入网
    open fun openSmallAccess(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Entry of merchantAccess.small. The three methods after it open the user-info, bank-card
        // and business-info screens of the same package family.
        this.startActivityWithParcelable(context, SmallAccessActivity::class.java, extra)
    }

    //个人入网个人信息
    open fun openSmallUserInfoAccess(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets merchantAccess.smallUserInfo.SmallUserInfoAccessActivity.
        this.startActivityWithParcelable(context, SmallUserInfoAccessActivity::class.java, extra)
    }

    //个人入网结算卡
    open fun openSmallAccesssBankCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // The class name is spelled SmallAccesssBankCardActivity, with three s, in
        // merchantAccess.smallBankCard; the method name uses the same spelling.
        this.startActivityWithParcelable(context, SmallAccesssBankCardActivity::class.java, extra)
    }

    //个人入网业务
    open fun openSmallBusinessInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens merchantAccess.smallBusinessInfo.SmallBusinessInfoActivity.
        this.startActivityWithParcelable(context, SmallBusinessInfoActivity::class.java, extra)
    }

    //企业对公入网
    open fun openCompanyBusinessInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Three Company* methods here share the same comment text but open three different
        // Activities: business info, bank card and user info, all under merchantAccess.
        this.startActivityWithParcelable(context, CompanyBusinessInfoActivity::class.java, extra)
    }

    //企业对公入网
    open fun openCompanyBankCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Bank-card screen of the company family, merchantAccess.companyBankCard.
        this.startActivityWithParcelable(context, CompanyBankCardActivity::class.java, extra)
    }

    //企业对公入网
    open fun openCompanyUserInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // User-info screen of the company family, merchantAccess.companyUserInfo.
        this.startActivityWithParcelable(context, CompanyUserInfoActivity::class.java, extra)
    }

    //行业选择
    open fun openIndustry(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // First-level industry screen in report.activity.industry. openIndustrySecond opens the
        // industry.second sub-screen.
        this.startActivityWithParcelable(context, IndustryActivity::class.java, extra)
    }

    /**
     * Opens report.activity.industry.second.IndustrySecondActivity.
     */
    open fun openIndustrySecond(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, IndustrySecondActivity::class.java, extra)
    }

    /**
     * Area screen from mine.activity.area. openReportArea and openAddressList open other area or
     * address pickers.
     */
    open fun openAddrArea(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, AddrAreaActivity::class.java, extra)
    }

    //商户入网成功
    open fun openMerchantInNetResult(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Result screen in report.activity.result, separate from the salesman result opened by
        // openSalesmanMerchantInNetResult.
        this.startActivityWithParcelable(context, MerchantInNetResultActivity::class.java, extra)
    }

    /**
     * The class is spelled BasiceActivity, in report.activity.person.basic. It is one of the
     * person screens next to openAccount and openProduct.
     */
    open fun openBasice(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BasiceActivity::class.java, extra)
    }

    //账户信息
    open fun openAccount(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens report.activity.person.account. openAccountBusiness and openAccountBusinessSecond
        // open the business and businessSecond versions.
        this.startActivityWithParcelable(context, AccountActivity::class.java, extra)
    }

    //产品开通
    open fun openProduct(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Person product screen in report.activity.person.product, not the business or
        // businessSecond product screens.
        this.startActivityWithParcelable(context, ProductActivity::class.java, extra)
    }

    //修改卡历史银行卡
    open fun openChangeCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets mine.activity.bind.changeCard. The salesman version is openSalesmanChangeCard.
        this.startActivityWithParcelable(context, ChangeCardActivity::class.java, extra)
    }

    /**
     * Opens order.activity.modifyAddress.ModifyAddressActivity.
     */
    open fun openModifyAddress(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ModifyAddressActivity::class.java, extra)
    }

    //修改入网银行卡
    open fun openModifyCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens mine.activity.bind.modify.ModifyCardActivity. openXModifyCard opens a different
        // class in mine.activity.xbind.modify.
        this.startActivityWithParcelable(context, ModifyCardActivity::class.java, extra)
    }

    //银行卡选择
    open fun openBank(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Bank screen from mine.activity.bank. The report flow has its own one, opened by
        // openReportBank.
        this.startActivityWithParcelable(context, BankActivity::class.java, extra)
    }

    //省市县选择
    open fun openAddressList(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets order.activity.addressList, unlike openAddress (order.activity.address) and
        // openAddrArea (mine.activity.area).
        this.startActivityWithParcelable(context, AddressListActivity::class.java, extra)
    }

    //银行卡支行选择
    open fun openBankBranch(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Branch screen under mine.activity.bank.branch. openReportBankBranch opens the report
        // package's own branch screen.
        this.startActivityWithParcelable(context, BankBranchActivity::class.java, extra)
    }

    //webview
    open fun openWebView(
        context: Context?,
        data: Bundle? = null,
    ) {

        // The parameter here is named data rather than extra, which makes no difference to how it
        // is passed. The caller gets no result back, unlike openWebViewFromFragment.
        this.startActivityWithParcelable(context, WebViewActivity::class.java, data)
    }

    //webview
    open fun openWebViewFromFragment(
        fragment: Fragment,
        flag: Int,
        data: Bundle? = null,
    ) {
        // Same WebViewActivity, but started through the fragment, so the result goes to that
        // fragment's onActivityResult under the request code flag. The fragment must be non-null,
        // while the helper also accepts null.
        this.startFragmentForResultWithParcelable(fragment, WebViewActivity::class.java, flag, data)
    }

    //聚合账户查询
    open fun openAggregate(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens payment.activity.aggregate.AggregateActivity. MobilePosActivity sits in a
        // subpackage of it and has its own method.
        this.startActivityWithParcelable(context, AggregateActivity::class.java, extra)
    }

    //扫码
    open fun openSweep(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Scan screen in main.activity.sweep. Its two result screens are opened by openScanResult
        // and openScanResultCallback.
        this.startActivityWithParcelable(context, SweepActivity::class.java, data)
    }

    //交易扫码结果
    open fun openScanResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets sweep.scanresult.ScanResultActivity.
        this.startActivityWithParcelable(context, ScanResultActivity::class.java, data)
    }

    ///交易扫码结果
    open fun openScanResultCallback(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens sweep.scanresult.payResult.ScanResultCallbackActivity, a different class from
        // ScanResultActivity even though both share the same comment text.
        this.startActivityWithParcelable(context, ScanResultCallbackActivity::class.java, data)
    }

    /**
     * Opens mine.activity.bind.yhc.BindYhcActivity. Its result screen is opened by
     * openBindYhcResult.
     */
    open fun openBindYhc(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BindYhcActivity::class.java, data)
    }

    /**
     * Targets mine.activity.bind.result.BindYhcResultActivity.
     */
    open fun openBindYhcResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BindYhcResultActivity::class.java, data)
    }

    /**
     * FaceBindCardWebViewActivity shares the main.activity.web package with WebViewActivity but is
     * a separate screen.
     */
    open fun openFaceBindCardWebView(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, FaceBindCardWebViewActivity::class.java, data)
    }

    //二类账户详情
    open fun openDrawAccount(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.drawAccount. The related draw screens are openDraw, openDrawApply
        // and openDrawRecords.
        this.startActivityWithParcelable(context, DrawAccountActivity::class.java, data)
    }

    //实名认证
    open fun openRealNameSettlement(
        context: Context?,
        data: Bundle? = null,
    ) {
        // One of three realnameverify screens: settlement here, plus realnamephoto and
        // distinguishphoto, opened by openRealNamePhoto and openDistinguish.
        this.startActivityWithParcelable(context, RealNameSettlementActivity::class.java, data)
    }

    /**
     * Opens mine.activity.verify.VerifyActivity, separate from openUserVerify and openIDVerify.
     */
    open fun openVerify(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, VerifyActivity::class.java, data)
    }

    //直营实名认证
    open fun openUserVerify(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets newUserVerify.userverify. openUserBankCard opens the other screen of that
        // package.
        this.startActivityWithParcelable(context, UserVerifyActivity::class.java, data)
    }

    /**
     * Opens newUserVerify.userBankCard.UserBankCardActivity.
     */
    open fun openUserBankCard(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, UserBankCardActivity::class.java, data)
    }

    //平台积分商城
    open fun openJfsc(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens home.activity.header.jfsc.JfscActivity.
        this.startActivityWithParcelable(context, JfscActivity::class.java, data)
    }

    /**
     * Targets business.activity.seekActive.SeekActiveActivity.
     */
    open fun openSeekActive(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SeekActiveActivity::class.java, data)
    }

    /**
     * Opens home.activity.more.MoreMenuActivity. openSecondary opens the level submenu in
     * more.level.
     */
    open fun openMoreMenu(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MoreMenuActivity::class.java, data)
    }

    /**
     * The class is spelled BindResltActivity, in fixedcode.activity.bindResult;
     * RelationResltActivity in the same package is opened by openRelationResult.
     */
    open fun openBindResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BindResltActivity::class.java, data)
    }

    /**
     * Opens fixedcode.activity.fixedcodecollect. openSaveFixedCode opens another screen of the
     * fixedcode group.
     */
    open fun openFixedCodeCollect(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, FixedCodeCollectActivity::class.java, data)
    }

    /**
     * Unlike most methods, extra has no default, so callers must pass a Bundle or an explicit
     * null.
     */
    open fun openChooseRelationDevice(
        context: Context?,
        extra: Bundle?,
    ) {
        this.startActivityWithParcelable(context, ChooseRelationDeviceActivity::class.java, extra)
    }

    //绑定设备-扫码页
    open fun openBindEquipmentScan(
        context: Context?,
        data: Bundle?,
    ) {
        // data is required here as well, with no default value; null is accepted and skipped by
        // putParcelableExtra.
        this.startActivityWithParcelable(context, BindEquipmentScanActivity::class.java, data)
    }

    //绑定设备结果页
    open fun openRelationResult(
        context: Context?,
        extra: Bundle?,
    ) {
        // Targets RelationResltActivity in fixedcode.activity.bindResult. The salesman version is
        // openSalesmanRelationResult.
        this.startActivityWithParcelable(context, RelationResltActivity::class.java, extra)
    }

    //绑定设备管理
    open fun openRelationDeviceList(
        context: Context?,
        extra: Bundle?,
    ) {
        // Fixedcode device list in fixedcode.activity.relationDeviceList. The salesman version
        // lives under salesman.activity.sweep.
        this.startActivityWithParcelable(context, RelationDeviceListActivity::class.java, extra)
    }

    //flags 作为请求码，结果返回给 context
    open fun openDistinguish(
        context: Context?,
        extra: Bundle?,
        flags: Int,
    ) {
        // Goes through startActivityForResultWithParcelable, so the screen starts only when
        // context is an Activity. With any other Context nothing is started and no error is
        // raised.
        this.startActivityForResultWithParcelable(
            context,
            DistinguishActivity::class.java,
            flags,
            extra
        )
    }

    /**
     * Opens business.activity.inventory. openPosInventoryManage opens the pos package's inventory
     * screen.
     */
    open fun openInventory(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, InventoryActivity::class.java, data)
    }

    /**
     * Pay-password change screen in mine.activity.payPasswordModify. The first-time setting screen
     * is openPayPasswordSetting.
     */
    open fun openPayPasswordModify(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayPasswordModifyActivity::class.java, data)
    }

    /**
     * Opens mine.activity.payPasswordSetting.PayPasswordSettingActivity.
     */
    open fun openPayPasswordSetting(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayPasswordSettingActivity::class.java, data)
    }

    /**
     * Opens mine.activity.pay.manage. Its detail screen is openPayManageDetail in pay.detail.
     */
    open fun openPayManage(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayManageActivity::class.java, data)
    }

    /**
     * Targets mine.activity.pay.detail.PayManageDetailActivity.
     */
    open fun openPayManageDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayManageDetailActivity::class.java, data)
    }

    /**
     * Opens mine.activity.pay.order. openPayOrderDetails opens its details subpackage.
     */
    open fun openPayOrder(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayOrderActivity::class.java, data)
    }

    /**
     * Opens mine.activity.pay.order.details.PayOrderDetailsActivity, not the business order detail
     * screen opened by openOrderDetail.
     */
    open fun openPayOrderDetails(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayOrderDetailsActivity::class.java, data)
    }

    //申请开通快捷支付

    open fun openOpenQuick(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens quick.activity.open. The other quick screens (complemental, detail, personal, card
        // bind/add, collect, result) each have their own method below.
        this.startActivityWithParcelable(context, OpenQuickActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.shcx.ShcxActivity.
     */
    open fun openShcx(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ShcxActivity::class.java, data)
    }

    /**
     * Opens member.activity.myRights. openMineRights opens member.activity.rights, a different
     * class.
     */
    open fun openMyRights(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MyRightsActivity::class.java, data)
    }

    //权益列表
    open fun openMineRights(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets member.activity.rights.MineRightsActivity.
        this.startActivityWithParcelable(context, MineRightsActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.hdjd.dbjd. The matching kt screen is opened by openKtjd.
     */
    open fun openDbjd(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, DbjdActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.syxq.dbxq. The matching kt screen is opened by openKtxq.
     */
    open fun openDbxq(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, DbxqActivity::class.java, data)
    }


    //开通快捷信息填写
    open fun openComplemental(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets quick.activity.complemental.ComplementalActivity.
        this.startActivityWithParcelable(context, ComplementalActivity::class.java, extra)
    }

    //申请详情
    open fun openQuickDetail(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens quick.activity.detail.QuickDetailActivity.
        this.startActivityWithParcelable(context, QuickDetailActivity::class.java, extra)
    }

    //个人快捷详情
    open fun openQuickPersonal(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens quick.activity.personal.QuickPersonalActivity.
        this.startActivityWithParcelable(context, QuickPersonalActivity::class.java, extra)
    }

    //快捷注册绑定卡
    open fun openQuickBindCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets quick.activity.card.bind. The bind result screen is openQuickBindCardResult in
        // quick.activity.result.
        this.startActivityWithParcelable(context, QuickBindCardActivity::class.java, extra)
    }

    //快捷注册添加卡
    open fun openQuickAddCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens quick.activity.card.add.QuickAddCardActivity, separate from payment's
        // AddCardBagActivity.
        this.startActivityWithParcelable(context, QuickAddCardActivity::class.java, extra)
    }

    //快捷卡片集
    open fun openCardBag(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Card bag screen in payment.activity.card.bag. Sorting, adding and the add result each
        // have their own method.
        this.startActivityWithParcelable(context, CardBagActivity::class.java, data)
    }

    //快捷卡片集--排序
    open fun openCardBagSort(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets payment.activity.card.bag.bagSort.CardBagSortActivity.
        this.startActivityWithParcelable(context, CardBagSortActivity::class.java, data)
    }

    /**
     * Opens payment.activity.card.add.AddCardBagActivity. Its result screen is
     * openAddCardBagResult.
     */
    open fun openAddCardBag(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, AddCardBagActivity::class.java, data)
    }

    /**
     * Opens mine.activity.xbind.modify.XModifyCardActivity, not ModifyCardActivity from
     * mine.activity.bind.modify.
     */
    open fun openXModifyCard(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, XModifyCardActivity::class.java, data)
    }

    //快捷卡片集-绑卡成功
    open fun openAddCardBagResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets payment.activity.card.result.AddCardBagResultActivity.
        this.startActivityWithParcelable(context, AddCardBagResultActivity::class.java, data)
    }

    //快捷支付首页
    open fun openQuickPay(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens quick.activity.collect.QuickPayActivity. The method name and package differ here,
        // so search by class when tracing.
        this.startActivityWithParcelable(context, QuickPayActivity::class.java, data)
    }

    /**
     * Opens quick.activity.result.QuickBindCardResultActivity.
     */
    open fun openQuickBindCardResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, QuickBindCardResultActivity::class.java, data)
    }

    ///签约支付
    open fun openFastPay(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens payment.activity.fast.FastPayActivity.
        this.startActivityWithParcelable(context, FastPayActivity::class.java, data)
    }

    ///面部识别
    open fun openFacePay(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets payment.activity.face.FacePayActivity.
        this.startActivityWithParcelable(context, FacePayActivity::class.java, data)
    }

    ///转账进度
    open fun openTransferProcess(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens business.activity.transfer.TransferProcessActivity. openCommodityTransfer opens a
        // different transfer screen.
        this.startActivityWithParcelable(context, TransferProcessActivity::class.java, data)
    }

    /**
     * Business account screen in report.activity.business.account, the middle of three account
     * screens (person, business, businessSecond).
     */
    open fun openAccountBusiness(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, AccountBusinessActivity::class.java, data)
    }

    /**
     * Spelled BasiceBusinessActivity, in report.activity.business.basic.
     */
    open fun openBasiceBusiness(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BasiceBusinessActivity::class.java, data)
    }

    /**
     * Opens report.activity.business.product.ProductBusinessActivity.
     */
    open fun openProductBusiness(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ProductBusinessActivity::class.java, data)
    }

    /**
     * Opens mine.activity.businessInfor.upgrade. openBusinessInfor opens the parent businessInfor
     * screen.
     */
    open fun openUpgradeHint(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, UpgradeHintActivity::class.java, data)
    }

    ///机具列表
    open fun openMachinery(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens business.activity.machinery.MachineryActivity.
        this.startActivityWithParcelable(context, MachineryActivity::class.java, data)
    }

    ///手机pos
    open fun openMobilePos(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens payment.activity.aggregate.pos. Its detail and result screens are
        // openMobilePosOderDetail and openMobilePosResult.
        this.startActivityWithParcelable(context, MobilePosActivity::class.java, data)
    }

    /**
     * Opens home.activity.increment.spread.SpreadActivity.
     */
    open fun openSpread(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SpreadActivity::class.java, data)
    }

    /**
     * Targets business.activity.target.TargetActivity.
     */
    open fun openTarget(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, TargetActivity::class.java, data)
    }

    /**
     * Outbound record screen in business.activity.outRecord. The inbound record is
     * openEntryRecord.
     */
    open fun openOutRecord(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, OutRecordActivity::class.java, data)
    }

    /**
     * Opens business.activity.instockQuantity.InstockQuantityActivity.
     */
    open fun openInstockQuantity(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, InstockQuantityActivity::class.java, data)
    }

    /**
     * Opens business.activity.entryRecord.EntryRecordActivity.
     */
    open fun openEntryRecord(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, EntryRecordActivity::class.java, data)
    }

    /**
     * Opens business.activity.commodityTransfer.CommodityTransferActivity.
     */
    open fun openCommodityTransfer(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CommodityTransferActivity::class.java, data)
    }

    /**
     * Payment collect screen in payment.activity.collect. openPosCollect and openFixedCodeCollect
     * open different collect screens.
     */
    open fun openCollect(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CollectActivity::class.java, data)
    }

    /**
     * Targets payment.activity.collect.record.CollectRecordActivity.
     */
    open fun openCollectRecord(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CollectRecordActivity::class.java, data)
    }

    /**
     * Opens payment.activity.collect.set.CollectSetAmountActivity.
     */
    open fun openCollectSetAmount(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CollectSetAmountActivity::class.java, data)
    }

    /**
     * Rate detail in payment.activity.collect.ratedetail, unrelated by package to openRate, which
     * opens report.activity.rate.
     */
    open fun openRateDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, RateDetailActivity::class.java, data)
    }

    /**
     * Opens payment.activity.payment.PaymentActivity.
     */
    open fun openPayment(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PaymentActivity::class.java, data)
    }

    /**
     * Opens payment.activity.paymentWebView, which is separate from the main.activity.web and
     * redweb web screens.
     */
    open fun openPaymentWebView(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PaymentWebViewActivity::class.java, data)
    }

    /**
     * Payment result in payment.activity.result. The file has several other result screens, for
     * example openPayResult and openCommonPayResult.
     */
    open fun openPaymentResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PaymentResultActivity::class.java, data)
    }

    //手机pos交易详情
    open fun openMobilePosOderDetail(
        context: Context?,
        extra: Bundle?,
    ) {
        // The extra parameter has no default, so a caller must supply a Bundle or null. The class
        // name is spelled MobilePosOderDetailActivity.
        this.startActivityWithParcelable(context, MobilePosOderDetailActivity::class.java, extra)
    }

    //手机pos交易结果
    open fun openMobilePosResult(
        context: Context?,
        extra: Bundle?,
    ) {
        // extra is required here too. Targets aggregate.pos.result.MobilePosResultActivity.
        this.startActivityWithParcelable(context, MobilePosResultActivity::class.java, extra)
    }

    /**
     * Opens payment.activity.alipay.AliPayActivity.
     */
    open fun openAliPay(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, AliPayActivity::class.java, data)
    }

    /**
     * Opens view.redweb.activity.RedWebViewActivity.
     */
    open fun openRedWebView(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, RedWebViewActivity::class.java, data)
    }

    /**
     * Targets common.activity.payExplanation.PayExplanationImageActivity.
     */
    open fun openPayExplanationImage(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, PayExplanationImageActivity::class.java, data)
    }

    //零钱包
    open fun openCash(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.cash. CashAccountActivity and CashRecordsActivity are separate
        // screens with their own methods.
        this.startActivityWithParcelable(context, CashActivity::class.java, data)
    }

    //零钱提现记录
    open fun openRecord(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.record.RecordActivity. openRecordDetail opens a detail screen in a
        // different package, income.activity.record.
        this.startActivityWithParcelable(context, RecordActivity::class.java, data)
    }

    /**
     * Opens income.activity.record.RecordDetailActivity.
     */
    open fun openRecordDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, RecordDetailActivity::class.java, data)
    }
    //零钱包记录
    open fun openCashRecords(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets mine.activity.cashRecords.CashRecordsActivity.
        this.startActivityWithParcelable(context, CashRecordsActivity::class.java, data)
    }

    //设置
    open fun openSetting(
        context: Context?,
        data: Bundle? = null,
    ) {
        // App settings in mine.activity.setting. It is not SalesmanSettingActivity or
        // SecuritySettingsActivity.
        this.startActivityWithParcelable(context, SettingActivity::class.java, data)
    }

    //绑定支付宝
    open fun openBindZfb(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.bind.zfb.BindZfbActivity.
        this.startActivityWithParcelable(context, BindZfbActivity::class.java, data)
    }

    //收益统计
    open fun openRevenue(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.revenue.RevenueActivity.
        this.startActivityWithParcelable(context, RevenueActivity::class.java, data)
    }

    //明细清单
    open fun openEarnDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.earnDetail. openNewEarnDetail opens a separate class in
        // income.activity.earnDetail.
        this.startActivityWithParcelable(context, EarnDetailActivity::class.java, data)
    }

    /**
     * Targets income.activity.earnDetail.NewEarnDetailActivity.
     */
    open fun openNewEarnDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, NewEarnDetailActivity::class.java, data)
    }

    /**
     * Opens mine.activity.integral.IntegralActivity, apart from the score package screens.
     */
    open fun openIntegral(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, IntegralActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.spcg. The detail screen is openSpxq.
     */
    open fun openSpcg(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SpcgActivity::class.java, data)
    }

    //商品详情页面
    open fun openSpxq(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets home.activity.header.spxq.SpxqActivity.
        this.startActivityWithParcelable(context, SpxqActivity::class.java, data)
    }

    /**
     * Cashier desk from score.activity.cashier, part of the score group with ExchangeResult,
     * ExchangeRecord, Rule and ProductsDetail.
     */
    open fun openCashierDesk(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CashierDeskActivity::class.java, data)
    }

//兑换结果
    open fun openExchangeResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens score.activity.result.ExchangeResultActivity.
        this.startActivityWithParcelable(context, ExchangeResultActivity::class.java, data)
    }

//服务中心
    open fun openServiceCenter(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.serviceCenter. Its subscreens are the feedback, businessCooperation
        // and thePublic methods below.
        this.startActivityWithParcelable(context, ServiceCenterActivity::class.java, data)
    }

//个人信息
    open fun openPersonInfo(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.personInfo, not the userInfo screens.
        this.startActivityWithParcelable(context, PersonInfoActivity::class.java, data)
    }

//公众号
    open fun openWXThePublicNum(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets serviceCenter.thePublic.WXThePublicNumActivity.
        this.startActivityWithParcelable(context, WXThePublicNumActivity::class.java, data)
    }

//商务合作
    open fun openBusinessCooperation(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens serviceCenter.businessCooperation.BusinessCooperationActivity.
        this.startActivityWithParcelable(context, BusinessCooperationActivity::class.java, data)
    }

//签字
    open fun openSignature(
        context: Context?,
        data: Bundle? = null,
    ) {
        // The package is spelled singnature; the class is SignatureActivity.
        this.startActivityWithParcelable(context, SignatureActivity::class.java, data)
    }

    /**
     * Opens score.activity.detail.ProductsDetailActivity.
     */
    open fun openProductsDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ProductsDetailActivity::class.java, data)
    }

//用户反馈
    open fun openFeedback(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets serviceCenter.feedback.FeedbackActivity.
        this.startActivityWithParcelable(context, FeedbackActivity::class.java, data)
    }

//支行
    open fun openReportBankBranch(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens report.activity.bank.branch. openBankBranch opens the mine package branch screen.
        this.startActivityWithParcelable(context, ReportBankBranchActivity::class.java, data)
    }

//申请开通钱包
    open fun openDrawApply(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.draw.apply.DrawApplyActivity.
        this.startActivityWithParcelable(context, DrawApplyActivity::class.java, data)
    }

    /**
     * Opens mine.activity.drawRecords.DrawRecordsActivity.
     */
    open fun openDrawRecords(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, DrawRecordsActivity::class.java, data)
    }
//申请提现
    open fun openDraw(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets mine.activity.draw.DrawActivity.
        this.startActivityWithParcelable(context, DrawActivity::class.java, data)
    }

    /**
     * Opens mine.activity.securitySettings.SecuritySettingsActivity.
     */
    open fun openSecuritySettings(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SecuritySettingsActivity::class.java, data)
    }
//订单管理更多
    open fun openOrdermanageMore(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens mine.activity.orderMore.OrdermanageMoreActivity.
        this.startActivityWithParcelable(context, OrdermanageMoreActivity::class.java, data)
    }

    /**
     * Opens member.activity.more.MoreMemberInfoListActivity.
     */
    open fun openMoreMemberInfoList(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MoreMemberInfoListActivity::class.java, data)
    }

    //实名认证
    open fun openRealNamePhoto(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets realnameverify.realnamephoto. This shares its comment text with
        // openRealNameSettlement, but the two open different classes.
        this.startActivityWithParcelable(context, RealNamePhotoActivity::class.java, extra)
    }

    //直营商户入网成功
    open fun openSalesmanMerchantInNetResult(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens salesman.activity.salesmanMerchantAccess.result, which is not the
        // report.activity.result screen.
        this.startActivityWithParcelable(
            context,
            SalesmanMerchantInNetResultActivity::class.java,
            extra
        )
    }

    //直营 修改银行卡信息
    open fun openSalesmanChangeCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets salesman.activity.changeCard. Passing no Bundle leaves that screen's getExtra at
        // null.
        this.startActivityWithParcelable(context, SalesmanChangeCardActivity::class.java, extra)
    }

    /**
     * Opens SalesmanBindResltActivity from salesman.activity.sweep.bindResult, mirroring
     * openBindResult.
     */
    open fun openSalesmanBindResult(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SalesmanBindResltActivity::class.java, extra)
    }

    /**
     * data has no default value, matching the fixedcode openBindEquipmentScan.
     */
    open fun openSalesmanBindEquipmentScan(
        context: Context?,
        data: Bundle?,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanBindEquipmentScanActivity::class.java,
            data
        )
    }

    /**
     * extra is required. Opens salesman.activity.sweep.chooseRelationDevice.
     */
    open fun openSalesmanChooseRelationDevice(
        context: Context?,
        extra: Bundle?,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanChooseRelationDeviceActivity::class.java,
            extra
        )
    }

    //直营绑定设备结果页
    open fun openSalesmanRelationResult(
        context: Context?,
        extra: Bundle?,
    ) {
        // extra is required here as well. Targets SalesmanRelationResltActivity in
        // sweep.bindResult.
        this.startActivityWithParcelable(context, SalesmanRelationResltActivity::class.java, extra)
    }

    //直营 绑定设备管理
    open fun openSalesmanRelationDeviceList(
        context: Context?,
        extra: Bundle?,
    ) {
        // extra is required. Opens sweep.relationDeviceList.SalesmanRelationDeviceListActivity.
        this.startActivityWithParcelable(
            context,
            SalesmanRelationDeviceListActivity::class.java,
            extra
        )
    }

    /**
     * Opens salesmanMerchantAccess.companyBankCard. The corporation version follows.
     */
    open fun openSalesmanCompanyBankCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanCompanyBankCardActivity::class.java,
            extra
        )
    }

    /**
     * Opens salesmanMerchantAccess.corporationBankCard.SalesmanCorporationBankCardActivity.
     */
    open fun openSalesmanCorporationBankCard(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanCorporationBankCardActivity::class.java,
            extra
        )
    }

    //直营 企业对公入网的业务信息
    open fun openSalesmanCompanyBusinessInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets salesmanMerchantAccess.companyBusinessInfo.SalesmanCompanyBusinessInfoActivity.
        this.startActivityWithParcelable(
            context,
            SalesmanCompanyBusinessInfoActivity::class.java,
            extra
        )
    }

    /**
     * Opens salesmanMerchantAccess.corporationBusinessInfo.
     */
    open fun openSalesmanCorporationBusinessInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanCorporationBusinessInfoActivity::class.java,
            extra
        )
    }

    /**
     * Opens salesmanMerchantAccess.companyUserInfo.SalesmanCompanyUserInfoActivity.
     */
    open fun openSalesmanCompanyUserInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanCompanyUserInfoActivity::class.java,
            extra
        )
    }

    /**
     * Targets salesmanMerchantAccess.corporationUserInfo.
     */
    open fun openSalesmanCorporationUserInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanCorporationUserInfoActivity::class.java,
            extra
        )
    }

    /**
     * Opens salesmanMerchantAccess.smallBusinessInfo. This salesman small family has no bank-card
     * method in this file.
     */
    open fun openSalesmanSmallBusinessInfo(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanSmallBusinessInfoActivity::class.java,
            extra
        )
    }

    /**
     * Opens salesmanMerchantAccess.smallUserInfo.SalesmanSmallUserInfoAccessActivity.
     */
    open fun openSalesmanSmallUserInfoAccess(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(
            context,
            SalesmanSmallUserInfoAccessActivity::class.java,
            extra
        )
    }
    //pos收款
    open fun openPosCollect(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens pos.activity.collect.PosCollectActivity.
        this.startActivityWithParcelable(
            context,
            PosCollectActivity::class.java,
            extra
        )
    }
    //pos详情
    open fun openPosDetail(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets pos.activity.detail.PosDetailActivity.
        this.startActivityWithParcelable(
            context,
            PosDetailActivity::class.java,
            extra
        )
    }

    //pos订单
    open fun openPosOrder(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens pos.activity.order.PosOrderActivity.
        this.startActivityWithParcelable(
            context,
            PosOrderActivity::class.java,
            extra
        )
    }

    /**
     * Opens home.activity.header.hysj.HysjActivity.
     */
    open fun openHysj(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, HysjActivity::class.java, extra)
    }

    /**
     * Opens home.activity.header.shjh.ShjhActivity.
     */
    open fun openShjh(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ShjhActivity::class.java, extra)
    }

    /**
     * Opens home.activity.header.shjy.ShjyActivity.
     */
    open fun openShjy(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ShjyActivity::class.java, extra)
    }

    //交易订单列表页
    open fun openTradeOrder(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens business.activity.tradeOrder. Its detail is openOrderDetail.
        this.startActivityWithParcelable(context, TradeOrderActivity::class.java, extra)
    }

    //交易订单详情
    open fun openOrderDetail(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets business.activity.oderDetail.OrderDetailActivity; the package is spelled
        // oderDetail.
        this.startActivityWithParcelable(context, OrderDetailActivity::class.java, extra)
    }

    //商城首页
    open fun openShoppingMall(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens home.activity.header.newspcg. The search, detail, order, result, list and my-order
        // screens are in its subpackages.
        this.startActivityWithParcelable(context, ShoppingMallActivity::class.java, extra)
    }

    /**
     * Opens business.activity.choiceBrand. openBrand and openSalesmanBrand open other brand
     * screens.
     */
    open fun openChoiceBrand(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ChoiceBrandActivity::class.java, extra)
    }

    /**
     * Opens home.activity.header.merchantList.slide.SlideSlipActivity.
     */
    open fun openSlideSlip(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SlideSlipActivity::class.java, extra)
    }

    //商品搜索
    open fun openShoppingMallSearch(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets newspcg.searchShopping.ShoppingMallSearchActivity.
        this.startActivityWithParcelable(context, ShoppingMallSearchActivity::class.java, extra)
    }

    //订单结果
    open fun openShoppingResult(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens newspcg.shoppingResult.ShoppingResultActivity.
        this.startActivityWithParcelable(context, ShoppingResultActivity::class.java, extra)
    }

    //商品详情
    open fun openShoppingMallDetails(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens newspcg.shoppingDetails.ShoppingMallDetailsActivity.
        this.startActivityWithParcelable(context, ShoppingMallDetailsActivity::class.java, extra)
    }

    //商品订单
    open fun openShoppingMallOrder(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets newspcg.shoppingOrder.ShoppingMallOrderActivity.
        this.startActivityWithParcelable(context, ShoppingMallOrderActivity::class.java, extra)
    }

    /**
     * Opens newspcg.myOrderDetail.MyOrderDetailActivity.
     */
    open fun openMyOrderDetail(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MyOrderDetailActivity::class.java, extra)
    }

    //商品订单列表
    open fun openOrderList(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens newspcg.orderList.OrderListActivity.
        this.startActivityWithParcelable(context, OrderListActivity::class.java, extra)
    }

    /**
     * Opens order.activity.order.OrderActivity, which is not under newspcg.
     */
    open fun openOrder(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, OrderActivity::class.java, extra)
    }

    //支付结果
    open fun openPayResult(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets order.activity.payResult.PayResultActivity.
        this.startActivityWithParcelable(context, PayResultActivity::class.java, extra)
    }

    /**
     * Opens college.activity.call.CallActivity.
     */
    open fun openCall(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CallActivity::class.java, extra)
    }

    /**
     * Opens report.activity.report.ReportActivity.
     */
    open fun openReport(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, ReportActivity::class.java, extra)
    }

    //省份
    open fun openReportArea(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Province screen in report.activity.area, separate from the mine area screen.
        this.startActivityWithParcelable(context, ReportAreaActivity::class.java, extra)
    }

    //银行
    open fun openReportBank(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Targets report.activity.bank.ReportBankActivity.
        this.startActivityWithParcelable(context, ReportBankActivity::class.java, extra)
    }

    /**
     * Opens report.activity.rate.RateActivity.
     */
    open fun openRate(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, RateActivity::class.java, extra)
    }

    /**
     * Opens share.material. openMaterialShare opens share.share.
     */
    open fun openMaterial(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MaterialActivity::class.java, extra)
    }

    /**
     * Targets share.share.MaterialShareActivity.
     */
    open fun openMaterialShare(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MaterialShareActivity::class.java, extra)
    }

    //上传资质
    open fun openUploadQualification(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens mine.activity.bind.uploadQualification.UploadQualificationActivity.
        this.startActivityWithParcelable(context, UploadQualificationActivity::class.java, extra)
    }

    //二级商户
    open fun openAccountBusinessSecond(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets report.activity.businessSecond.account.
        this.startActivityWithParcelable(context, AccountBusinessSecondActivity::class.java, data)
    }

    //基本信息
    open fun openBasiceBusinessSecond(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens businessSecond.basic.BasiceBusinessSecondActivity.
        this.startActivityWithParcelable(context, BasiceBusinessSecondActivity::class.java, data)
    }

    //产品选择
    open fun openProductBusinessSecond(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens businessSecond.product.ProductBusinessSecondActivity.
        this.startActivityWithParcelable(context, ProductBusinessSecondActivity::class.java, data)
    }

    /**
     * Opens partner.activity.search.HbSearchActivity.
     */
    open fun openHbSearch(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, HbSearchActivity::class.java, data)
    }

    ///文案中心
    open fun openShareCopywriting(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Targets share.copywriting.ShareCopywritingActivity.
        this.startActivityWithParcelable(context, ShareCopywritingActivity::class.java, data)
    }

    /**
     * Opens voucher.activity.RedEnvelopesActivity. Its detail screen is openRedEnvelopesDetail.
     */
    open fun openRedEnvelopes(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, RedEnvelopesActivity::class.java, data)
    }

    /**
     * Opens voucher.activity.detail.RedEnvelopesDetailActivity.
     */
    open fun openRedEnvelopesDetail(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, RedEnvelopesDetailActivity::class.java, data)
    }

    /**
     * Opens business.activity.brand.BrandActivity.
     */
    open fun openBrand(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BrandActivity::class.java, data)
    }

    /**
     * Opens mine.activity.myReferences.MyReferencesActivity.
     */
    open fun openMyReferences(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MyReferencesActivity::class.java, data)
    }

    /**
     * Targets home.activity.header.merchantList.MerchantListActivity.
     */
    open fun openMerchantList(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, MerchantListActivity::class.java, data)
    }

    //排行
    open fun openRanking(
        context: Context?,
        data: Bundle? = null,
    ) {
        // Opens home.activity.ranking.RankingActivity.
        this.startActivityWithParcelable(context, RankingActivity::class.java, data)
    }

    /**
     * Despite the method name, this opens mine.activity.bind.card.BindCardActivity.
     */
    open fun openFastBindCard(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, BindCardActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.hdgz.dbhd. The kt version is openKthd.
     */
    open fun openDbhd(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, DbhdActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.yqhb.YqhbActivity.
     */
    open fun openYqhb(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, YqhbActivity::class.java, data)
    }

    /**
     * Opens home.activity.tellerConsole.TellerConsoleActivity.
     */
    open fun openTellerConsole(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, TellerConsoleActivity::class.java, data)
    }

    /**
     * Terminal list in report.activity.terminalBindList. Its subpackages bindTerminal,
     * transactionDetail and terminalTransItemDetail each have a method.
     */
    open fun openMyTerminalList(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, MyTerminalListActivity::class.java, data)
    }

    /**
     * Opens report.activity.terminalBind, not terminalBindList.bindTerminal.
     */
    open fun openTerminalBinding(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, TerminalBindingActivity::class.java, data)
    }

    /**
     * Targets terminalBindList.bindTerminal.TerminalBindNewActivity.
     */
    open fun openTerminalBindNew(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, TerminalBindNewActivity::class.java, data)
    }
    //交易流水详情
    open fun openTerminalTransactionDetail(context: Context?, data: Bundle? = null) {
        // Opens terminalBindList.transactionDetail.
        this.startActivityWithParcelable(context, TerminalTransactionDetailActivity::class.java, data)
    }

    /**
     * Opens merchantAccess.corporationUserInfo.CorporationUserInfoActivity.
     */
    open fun openCorporationUserInfo(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, CorporationUserInfoActivity::class.java, data)
    }

    /**
     * Opens merchantAccess.corporationBankCard.
     */
    open fun openCorporationBankCard(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, CorporationBankCardActivity::class.java, data)
    }

    /**
     * Targets merchantAccess.corporationBusinessInfo.
     */
    open fun openCorporationBusinessInfo(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, CorporationBusinessInfoActivity::class.java, data)
    }

    /**
     * Opens college.activity.classroom.ClassRoomActivity.
     */
    open fun openClassRoom(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ClassRoomActivity::class.java, data)
    }

    /**
     * Opens college.activity.detail.classroom.ClassRoomDetailActivity.
     */
    open fun openClassRoomDetail(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ClassRoomDetailActivity::class.java, data)
    }

    /**
     * Opens college.activity.college.CollegeActivity.
     */
    open fun openCollege(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, CollegeActivity::class.java, data)
    }

    /**
     * Opens college.activity.question. Its detail screen is in college.activity.detail.question.
     */
    open fun openQuestion(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, QuestionActivity::class.java, data)
    }

    /**
     * Targets college.activity.detail.question.QuestionDetailActivity.
     */
    open fun openQuestionDetail(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, QuestionDetailActivity::class.java, data)
    }

    /**
     * Opens college.activity.schoolVideo.GetSchoolVideoListActivity.
     */
    open fun openGetSchoolVideoList(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, GetSchoolVideoListActivity::class.java, data)
    }
    //视频详情
    open fun openSchoolVideoDetail(context: Context?, data: Bundle? = null) {
        // Opens college.activity.detail.schoolVideo.SchoolVideoDetailActivity.
        this.startActivityWithParcelable(context, SchoolVideoDetailActivity::class.java, data)
    }

    /**
     * Opens sms.activity.SmsCodeActivity.
     */
    open fun openSmsCode(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, SmsCodeActivity::class.java, data)
    }

    /**
     * Opens score.activity.rule.RuleActivity.
     */
    open fun openRule(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, RuleActivity::class.java, data)
    }

    /**
     * Targets score.activity.record.ExchangeRecordActivity.
     */
    open fun openExchangeRecord(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ExchangeRecordActivity::class.java, data)
    }

    /**
     * Opens salesman.activity.brand.SalesmanBrandActivity.
     */
    open fun openSalesmanBrand(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, SalesmanBrandActivity::class.java, data)
    }

    /**
     * Opens exercise.activity.exercise.ExerciseListActivity.
     */
    open fun openExerciseList(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ExerciseListActivity::class.java, data)
    }

    /**
     * Opens exercise.activity.detail.ExerciseItemDetailActivity.
     */
    open fun openExerciseItemDetail(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ExerciseItemDetailActivity::class.java, data)
    }

    /**
     * Opens exercise.activity.joinExercise.MyJoinExerciseActivity.
     */
    open fun openMyJoinExercise(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, MyJoinExerciseActivity::class.java, data)
    }

    /**
     * A plain fun. Opens mine.activity.userInfo.UserInfoActivity.
     */
    fun openUserInfo(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, UserInfoActivity::class.java, data)
    }

    /**
     * Opens mine.activity.xbind.electronic.BindElectronicActivity.
     */
    fun openBindElectronic(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, BindElectronicActivity::class.java, data)
    }

    /**
     * Opens home.activity.more.level.SecondaryMenuActivity.
     */
    fun openSecondary(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, SecondaryMenuActivity::class.java, data)
    }

    /**
     * Opens home.activity.footer.banner.BannerDetailActivity. openBannerPicture opens the
     * home.activity.picture screen.
     */
    open fun openBannerDetail(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, BannerDetailActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.hdgz.kthd.KthdActivity.
     */
    open fun openKthd(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, KthdActivity::class.java, data)
    }

    /**
     * Targets home.activity.picture.BannerPictureActivity.
     */
    open fun openBannerPicture(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, BannerPictureActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.hdjd.ktjd.KtjdActivity.
     */
    open fun openKtjd(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, KtjdActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.syxq.ktxq.KtxqActivity.
     */
    open fun openKtxq(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, KtxqActivity::class.java, data)
    }


    /**
     * Opens order.activity.address.AddressActivity.
     */
    open fun openAddress(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, AddressActivity::class.java, data)
    }

    /**
     * Result screen in common.activity.payResult, shared by package with none of the other result
     * screens.
     */
    open fun openCommonPayResult(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, CommonPayResultActivity::class.java, data)
    }

    /**
     * Opens mine.activity.html.LocalHtmlActivity.
     */
    open fun openLocalHtml(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, LocalHtmlActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.sytj.SytjActivity.
     */
    open fun openSytj(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, SytjActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.hbgl.HbglActivity.
     */
    open fun openHbgl(
        context: Context?,
        data: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, HbglActivity::class.java, data)
    }

    /**
     * Opens home.activity.header.hbxq.HbxqActivity.
     */
    open fun openHbxq(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, HbxqActivity::class.java, extra)
    }

    /**
     * Opens home.activity.header.hdcx.HdcxActivity.
     */
    open fun openHdcx(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, HdcxActivity::class.java, extra)
    }

    /**
     * Opens home.activity.message.StationMessageActivity.
     */
    open fun openStationMessage(
        context: Context?,
        extra: Bundle? = null,
    ) {
        this.startActivityWithParcelable(context, StationMessageActivity::class.java, extra)
    }

    //平台公告
    open fun openNotice(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Notice list in home.activity.notice. The detail screen shares this comment text.
        this.startActivityWithParcelable(context, NoticeActivity::class.java, extra)
    }

    //平台公告
    open fun openNoticeDetail(
        context: Context?,
        extra: Bundle? = null,
    ) {
        // Opens home.activity.notice.detail.NoticeDetailActivity.
        this.startActivityWithParcelable(context, NoticeDetailActivity::class.java, extra)
    }

    /**
     * Opens home.activity.more.onlineApplicationCard.OnlineApplicationCardActivity.
     */
    fun openOnlineApplicationCard(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, OnlineApplicationCardActivity::class.java, data)
    }

    /**
     * Opens mine.activity.businessInfor.BusinessInforActivity.
     */
    open fun openBusinessInfor(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, BusinessInforActivity::class.java, data)
    }

    /**
     * Opens mine.activity.bind.reattach.ReattachCardActivity.
     */
    open fun openReattachCard(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ReattachCardActivity::class.java, data)
    }

    /**
     * Opens pos.activity.merchantList.HKMerchantListActivity.
     */
    open fun openHKMerchantList(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, HKMerchantListActivity::class.java, data)
    }

    /**
     * Opens mine.activity.bind.showInfo.ShowInfoActivity.
     */
    open fun openShowInfo(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ShowInfoActivity::class.java, data)
    }

    /**
     * Opens mine.activity.userInfo.changeUsername.ChangeUsernameActivity.
     */
    open fun openChangeUsername(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ChangeUsernameActivity::class.java, data)
    }

    /**
     * Opens common.activity.rise.detail. The status screen is in rise.detailStatus.
     */
    open fun openRiseDetail(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, RiseDetailActivity::class.java, data)
    }

    /**
     * Targets common.activity.rise.detailStatus.RiseDetailStatusActivity.
     */
    open fun openRiseDetailStatus(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, RiseDetailStatusActivity::class.java, data)
    }

    /**
     * Opens mine.activity.bind.idVerify.IDVerifyActivity.
     */
    open fun openIDVerify(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, IDVerifyActivity::class.java, data)
    }

    /**
     * Opens mine.activity.bind.idVerifyMyInfo.IDVerifyMyInfoActivity.
     */
    open fun openIDVerifyMyInfo(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, IDVerifyMyInfoActivity::class.java, data)
    }

    /**
     * Opens detection.activity.detection. The order screen is in detection.activity.order.
     */
    open fun openDetection(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, DetectionActivity::class.java, data)
    }

    /**
     * Opens detection.activity.order.DetectionOrderActivity.
     */
    open fun openDetectionOrder(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, DetectionOrderActivity::class.java, data)
    }

    /**
     * Opens score.activity.mineScore.MineScoreActivity.
     */
    open fun openMineScore(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, MineScoreActivity::class.java, data)
    }

    /**
     * Opens mine.activity.cashAccount.CashAccountActivity.
     */
    open fun openCashAccount(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, CashAccountActivity::class.java, data)
    }

    /**
     * Opens score.activity.score.ScoreActivity.
     */
    open fun openScore(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ScoreActivity::class.java, data)
    }

    /**
     * Opens score.activity.order.ScoreOrderActivity.
     */
    open fun openScoreOrder(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ScoreOrderActivity::class.java, data)
    }

    /**
     * Opens order.activity.screen.ScreenActivity.
     */
    open fun openScreen(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, ScreenActivity::class.java, data)
    }

    /**
     * Opens fixedcode.activity.savefixedcode.SaveFixedCodeActivity.
     */
    open fun openSaveFixedCode(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, SaveFixedCodeActivity::class.java, data)
    }

    /**
     * Opens pos.activity.inventoryManage.PosInventoryManageActivity.
     */
    open fun openPosInventoryManage(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, PosInventoryManageActivity::class.java, data)
    }

    /**
     * Opens pos.activity.special. Its more-menu screen is openPosSpecialAreaMoreMenu.
     */
    open fun openPosSpecialArea(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, PosSpecialAreaActivity::class.java, data)
    }

    /**
     * Opens pos.activity.special.more.PosSpecialAreaMoreMenuActivity.
     */
    open fun openPosSpecialAreaMoreMenu(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, PosSpecialAreaMoreMenuActivity::class.java, data)
    }

    /**
     * Opens terminalBindList.terminalTransItemDetail.TerminalTransItemDetailActivity.
     */
    open fun openTerminalTransItemDetail(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, TerminalTransItemDetailActivity::class.java, data)
    }

    /**
     * CustoMerchCertificatDialog is in the dialog package, but passing it as Class<out Activity>
     * only compiles if it extends Activity, so it is launched as a screen, not shown as a dialog
     * over the caller.
     */
    open fun openCustoMerchCertificat(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, CustoMerchCertificatDialog::class.java, data)
    }

    /**
     * Entry screen of view.merchantAccess. The small, company and corporation step screens each
     * have their own method above.
     */
    open fun openMerchantAccess(context: Context?, data: Bundle? = null) {
        this.startActivityWithParcelable(context, MerchantAccessActivity::class.java, data)
    }

}
